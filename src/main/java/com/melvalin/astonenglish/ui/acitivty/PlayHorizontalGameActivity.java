/*
 * Shows a web game full screen in a Crosswalk view and lays a draggable floating button over it.
 * The page address comes from the launching intent's "gameAddress" extra. The touch listener moves
 * the button within the screen bounds, records where a press started and stopped, and sets
 * notMoved. The gesture listener then reads notMoved so that a tap, and not a drag, toggles the
 * close button. Lifecycle callbacks pause, resume and destroy the web view. The close button and
 * Back also destroy it and null the field, which is why each later use checks for null.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.BindView;

import com.melvalin.astonenglish.R;

import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * 横屏游戏界面
 */

public class PlayHorizontalGameActivity extends BaseActivity {
    @BindView(R.id.removeButton)
    ImageButton removeButton;
    @BindView(R.id.WebView)
    XWalkView xWalkWebView;
    @BindView(R.id.close_button)
    ImageButton mImageViewClose;

    /**
     * Written on every ACTION_UP and read later by onSingleTapConfirmed, which the gesture
     * detector reports only after the touch has ended.
     */
    private boolean notMoved = false; //松开时未发生拖动则为true
    /**
     * Drag bounds in pixels; set once in initFloatPoint, so they are not refreshed if the display
     * size changes.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Button left and bottom edges captured at ACTION_DOWN and ACTION_UP; only the two X values
     * are compared to tell a tap from a drag.
     */
    private int mStartY;
    private int mStartX;

    private int mStopY;
    private int mStopX;
    private GestureDetector mGestureDetector;

    /**
     * Shared between the ACTION_MOVE and ACTION_UP branches: the release snap reuses the top and
     * bottom from the last move, and its side choice uses the last left edge.
     */
    private int layoutLeft;
    private int layoutTop;
    private int layoutRight;
    private int layoutBottom;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_playgame;
    }

    @Override
    protected void initView() {
        // Needs the bound buttons, so it relies on the views being bound before initView runs.
        initFloatPoint();
        //隐藏状态栏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Plain assignment replaces every flag already in the window attributes with
        // FLAG_FULLSCREEN alone.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        xWalkWebView.setDrawingCacheEnabled(true);
        xWalkWebView.loadUrl(getIntent().getStringExtra("gameAddress"));
        xWalkWebView.setUIClient(new XWalkUIClient(xWalkWebView){
            //重写XWalkUIClient以实现一些需求的控制
            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                super.onPageLoadStarted(view, url);
            }

            @Override
            public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public void onScaleChanged(XWalkView view, float oldScale, float newScale) {
                // Forces a redraw after a zoom change before the default handling runs.
                if(view!=null)view.invalidate();
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                super.onPageLoadStopped(view, url, status);
            }

        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        if (xWalkWebView != null) {
            xWalkWebView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // Forwards results so the web view can deliver them, for example to a page's file chooser.
        if (xWalkWebView != null) {
            xWalkWebView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onPause() {
        if (xWalkWebView != null) {
            //释放由WebView占用的资源
            xWalkWebView.pauseTimers();
            xWalkWebView.stopLoading();
            xWalkWebView.onHide();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (xWalkWebView != null) {
            xWalkWebView.resumeTimers();
            xWalkWebView.onShow();
        }
        super.onResume();
    }

    /**
     * Destroys the web view before the activity finishes; the null field then makes onPause and
     * onDestroy skip it.
     */
    @Override
    public void onBackPressed() {
        if (xWalkWebView != null) {
            xWalkWebView.onDestroy();
            xWalkWebView = null;
        }
        super.onBackPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFloatPoint() {
        //获取屏幕参数
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // Takes 50 pixels off the bottom limit, so a drag stops 50 pixels above the screen's
        // bottom edge.
        screenHeight = displayMetrics.heightPixels - 50;    //减去状态栏高度
        //监听单击事件，若是可移动的，则响应事件
        mGestureDetector = new GestureDetector(PlayHorizontalGameActivity.this, new MyOnGestureListener());
        //关闭按钮
        mImageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the close button is visible, a click destroys the web view and closes the
                // activity. Otherwise it stays invisible.
                if (mImageViewClose.getVisibility() == View.VISIBLE) {
                    if (xWalkWebView != null) {
                        xWalkWebView.onDestroy();
                        xWalkWebView = null;
                    }
                    finish();
                } else {
                    mImageViewClose.setVisibility(View.INVISIBLE);
                }
            }
        });
        removeButton.setOnTouchListener(new View.OnTouchListener() {
            private int lastX;
            private int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //记录按下时按钮的左边位置mStartX、底边位置mStartY
                        mStartX = v.getLeft();
                        mStartY = v.getBottom();
                        //记录手指按下时的屏幕坐标lastX、lastY，在这里getRawX()和getX()是不同的
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //获得手指移动的距离
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        //获取到左、上、右、下边的距离
                        layoutLeft = v.getLeft() + dx;
                        layoutBottom = v.getBottom() + dy;
                        layoutRight = v.getRight() + dx;
                        layoutTop = v.getTop() + dy;
                        //对超出边界进行处理
                        if (layoutLeft < 0) {
                            layoutLeft = 0;
                            layoutRight = layoutLeft + v.getWidth();
                        }
                        if (layoutTop < 0) {
                            layoutTop = 0;
                            layoutBottom = layoutTop + v.getHeight();
                        }
                        // Assumes the button is narrower than the screen; otherwise the right
                        // clamp would push left below zero again.
                        if (layoutRight > screenWidth) {
                            layoutRight = screenWidth;
                            layoutLeft = layoutRight - v.getWidth();
                        }
                        if (layoutBottom > screenHeight) {
                            layoutBottom = screenHeight;
                            layoutTop = layoutBottom - v.getHeight();
                        }
                        //按钮重新摆放一下位置
                        v.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
                        //记录当前坐标点
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        //界面刷新
                        v.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        //记录松开时按钮的左边位置mStopX、底边位置mStopY
                        mStopX = v.getLeft();
                        mStopY = v.getBottom();
                        //判断是否是点击事件
                        if (Math.abs(mStartX - mStopX) >= 5) {
                            notMoved = false;
                            int closeLeft;  //关闭按钮的横坐标
                            int closeRight;

                            // The button's height is used as its width. With screenWidth 1920,
                            // button height 100 and close height 80, the right side gives button
                            // 1810..1910 and close 1730..1810. The left side gives button 10..110
                            // and close 110..190.
                            if (layoutLeft > (screenWidth / 2)) {
                                layoutLeft = screenWidth - v.getHeight() - 10;
                                layoutRight = screenWidth - 10;
                                // The close button is placed beside the floating button on the
                                // inner side, sharing its top and bottom, with its own height used
                                // as its width.
                                closeLeft = layoutLeft - mImageViewClose.getHeight();
                                closeRight = layoutLeft;
                            } else {
                                layoutLeft = 10;
                                layoutRight = v.getHeight() + 10;
                                closeLeft = layoutRight;
                                closeRight = layoutRight + mImageViewClose.getHeight();
                            }
                            //按钮重新摆放一下位置
                            v.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
                            //界面刷新
                            v.postInvalidate();
                            //关闭按钮重新摆放一下位置
                            mImageViewClose.layout(closeLeft, layoutTop, closeRight, layoutBottom);
                            //关闭按钮界面刷新
                            mImageViewClose.postInvalidate();
                        } else {
                            // Only this branch allows the single-tap confirmation to toggle the
                            // close button.
                            notMoved = true;
                        }
                        break;
                }
                //交给手势检测器处理单击事件
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Toggles the close button only after the detector confirms a single tap, so a double tap does
     * not toggle it.
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (notMoved) {
                //单点事件
                if (mImageViewClose.getVisibility() == View.INVISIBLE) {
                    mImageViewClose.setVisibility(View.VISIBLE);
                } else {
                    mImageViewClose.setVisibility(View.INVISIBLE);
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    }
}
