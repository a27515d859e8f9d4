/*
 * Shows a remote web game full screen in an XWalkView and lets the user drag a floating button
 * that shows or hides a close button, which ends the activity. initView first sets up the floating
 * button through initFloatPoint, then switches the window to full screen and loads the page. The
 * floating button's touch listener moves it within screenWidth and screenHeight on each move,
 * snaps it to the nearer side edge on release, and records in notMoved whether the release counted
 * as a tap. The gesture listener reads notMoved to toggle the close button. Back and close both
 * destroy the web view and null the field, which is why the later callbacks check it for null.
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
 * 播放游戏的Activity
 */

public class PlayGameActivity extends BaseActivity {

    // 记录顶、左、下、右边点,停止和开始的坐标
    private int floatTop, floatLeft, floatBottom, floatRight, mStartX, mStartY, mStopX, mStopY;
    // 屏幕宽度和高度
    private int screenWidth, screenHeight;
    // 是否移动
    private boolean notMoved = false;
    // 手势监听
    private GestureDetector mGestureDetector;

    /**
     * initView dereferences these three views, so they must be bound before it runs.
     */
    @BindView(R.id.WebView)
    XWalkView xWalkWebView;

    @BindView(R.id.removeButton)
    ImageButton removeButton;

    @BindView(R.id.close_button)
    ImageButton mImageViewClose;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_playgame;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // 初始化带有关闭按钮的消失点
        initFloatPoint();

        // 切换全屏
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Assigning replaces every existing window flag with FLAG_FULLSCREEN alone, rather than
        // adding it to them.
        attrs.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so content can lay
        // out under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        xWalkWebView.setDrawingCacheEnabled(true);
        xWalkWebView.loadUrl("http://store.720wan.com/op/mobileIframe?id=151029786440649");
        // The UI client hands each callback on to the default handling, except that a scale change
        // first redraws the view.
        xWalkWebView.setUIClient(new XWalkUIClient(xWalkWebView){
            @Override
            public void onPageLoadStarted(XWalkView xWalkView, String s) {
                super.onPageLoadStarted(xWalkView, s);
            }

            @Override
            public boolean onJsAlert(XWalkView xWalkView, String s, String s1, XWalkJavascriptResult xWalkJavascriptResult) {
                return super.onJsAlert(xWalkView, s, s1, xWalkJavascriptResult);
            }

            @Override
            public void onScaleChanged(XWalkView xWalkView, float v, float v1) {
                // Invalidating forces a redraw at the new scale before the default handling runs.
                if (xWalkView != null)
                    xWalkView.invalidate();
                super.onScaleChanged(xWalkView, v, v1);
            }

            @Override
            public void onPageLoadStopped(XWalkView xWalkView, String s, LoadStatus loadStatus) {
                super.onPageLoadStopped(xWalkView, s, loadStatus);
            }
        });
    }

    /**
     * The web view may already be null here if back or close destroyed it first.
     */
    @Override
    public void onDestroy() {
        if (xWalkWebView != null) {
            xWalkWebView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Results are forwarded only to the web view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (xWalkWebView != null) {
            xWalkWebView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Stops the page's JavaScript timers and any load in progress, and tells the view it is hidden
     * so the game does not keep running in the background. onResume restarts the timers and shows
     * the view, but it does not restart a stopped load.
     */
    @Override
    public void onPause() {
        if (xWalkWebView != null) {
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
     * Destroys and nulls the web view before leaving, so onPause and onDestroy, which still run
     * afterward, skip it.
     */
    @Override
    public void onBackPressed() {
        if (xWalkWebView != null) {
            xWalkWebView.onDestroy();
            xWalkWebView = null;
        }
        super.onBackPressed();
    }

    /**
     * 实现单击点击事件
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The floating button's touch listener feeds every event to mGestureDetector, and a
         * confirmed single tap arrives only after the double-tap timeout has passed without a
         * second tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // notMoved is true only when the last release moved the button's left edge less than 5
            // px, so only a tap without a drag toggles the close button.
            if (notMoved) {

                // Any state other than INVISIBLE, including GONE, becomes INVISIBLE.
                if (mImageViewClose.getVisibility() == View.INVISIBLE) {
                    mImageViewClose.setVisibility(View.VISIBLE);
                } else {
                    mImageViewClose.setVisibility(View.INVISIBLE);
                }

            }
            return super.onSingleTapConfirmed(e);
        }

    }

    /**
     * 初始化可显示关闭按钮的移动点
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initFloatPoint() {
        // 获取屏幕宽和高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Drag bounds: widthPixels is the right limit and the height less 50 px is the bottom
        // limit, so on a 1920 px tall display the button's bottom cannot pass 1870.
        screenWidth = dm.widthPixels;
        // 高度减去50像素作为底部留白
        screenHeight = dm.heightPixels - 50;
        // 初始化手势
        mGestureDetector = new GestureDetector(PlayGameActivity.this, new MyOnGestureListener());

        // 关闭按钮的点击事件
        mImageViewClose.setOnClickListener(new View.OnClickListener() {

            // Only a visible close button ends the activity. The web view is destroyed and nulled
            // first so the lifecycle callbacks that follow finish() skip it.
            @Override
            public void onClick(View v) {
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

        // 移动按钮可拖动,单击事件
        removeButton.setOnTouchListener(new View.OnTouchListener() {

            // Raw screen coordinates of the previous event, used to turn each move into a delta.
            int lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // 记录触摸点坐标
                    case MotionEvent.ACTION_DOWN:
                        // The left and bottom at press time are compared with their values on
                        // release to tell a tap from a drag.
                        mStartX = v.getLeft();
                        mStartY = v.getBottom();
                        lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw coordinates are used because the view moves under the finger, so
                        // coordinates relative to the view would shift with it.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        // 移动到指定坐标（以拖动后的位置作为参照系）
                        floatLeft = v.getLeft() + dx;
                        floatBottom = v.getBottom() + dy;
                        floatRight = v.getRight() + dx;
                        floatTop = v.getTop() + dy;
                        // 下面判断移动是否超出屏幕
                        if (floatLeft < 0) {
                            floatLeft = 0;
                            floatRight = floatLeft + v.getWidth();
                        }
                        if (floatTop < 0) {
                            floatTop = 0;
                            floatBottom = floatTop + v.getHeight();
                        }
                        if (floatRight > screenWidth) {
                            floatRight = screenWidth;
                            floatLeft = floatRight - v.getWidth();
                        }
                        if (floatBottom > screenHeight) {
                            floatBottom = screenHeight;
                            floatTop = floatBottom - v.getHeight();
                        }
                        // The position is set only through layout(), not through layout params.
                        v.layout(floatLeft, floatTop, floatRight, floatBottom);
                        // 记录坐标点
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        v.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 记录移动结束的坐标，同初始化的赋值作对比
                        mStopX = v.getLeft();
                        mStopY = v.getBottom();
                        // 如果坐标没变，则表示没移动，反之则视为移动
                        if (Math.abs(mStartX - mStopX) >= 5) {
                            notMoved = false;
                            int newLeft, newRight;
                            // 贴边,根据左边位置靠向某一边
                            if (floatLeft > screenWidth / 2) {
                                floatLeft = screenWidth - v.getHeight() - 10;
                                floatRight = screenWidth - 10;
                                // The close button keeps the button's top and bottom and sits
                                // beside it, inward, as wide as its own height.
                                newLeft = floatLeft - mImageViewClose.getHeight();
                                newRight = floatLeft;
                            } else {
                                floatLeft = 10;
                                floatRight = v.getHeight() + 10;
                                newLeft = floatRight;
                                newRight = floatRight + mImageViewClose.getHeight();
                            }
                            v.layout(floatLeft, floatTop, floatRight, floatBottom);
                            v.postInvalidate();
                            // The close button is laid out even while invisible, so it appears in
                            // place when the next tap shows it.
                            mImageViewClose.layout(newLeft, floatTop, newRight, floatBottom);
                            mImageViewClose.postInvalidate();
                        } else {
                            // A tap leaves the button where it is and lets onSingleTapConfirmed
                            // toggle the close button.
                            notMoved = true;
                        }
                        break;
                    default:
                        break;
                }

                // 获取手势事件
                return mGestureDetector.onTouchEvent(event);
            }
        });

    }

}
