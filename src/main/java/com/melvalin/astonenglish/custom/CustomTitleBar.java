/*
 * Builds the screens' title bar in code inside a RelativeLayout: a back text on the left, the
 * title in the centre and an optional text on the right. The title and right text come from the
 * android:text and android:hint attributes. The default back action finishes the hosting Activity,
 * and the setters replace the click handlers.
 */
package com.melvalin.astonenglish.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back button, the title (android:text in the layout) and an optional
 * right text (android:hint in the layout). Back closes the screen unless a listener is set.
 */
public class CustomTitleBar extends RelativeLayout {
    private final TextView back;
    private final TextView title;
    private final TextView rightText;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The values come back in the order the attributes are listed: index 0 is text and index 1
        // is hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence titleText = a.getText(0);
        CharSequence right = a.getText(1);
        // The TypedArray is returned to the pool only after both values have been read.
        a.recycle();
        setBackgroundColor(Color.parseColor("#3F8EDC"));
        back = addText("〈 返回", ALIGN_PARENT_LEFT);
        title = addText(titleText, CENTER_IN_PARENT);
        title.setTextSize(18);
        rightText = addText(right, ALIGN_PARENT_RIGHT);
        // With no android:hint in the layout, the right text takes no space.
        rightText.setVisibility(right == null ? GONE : VISIBLE);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the screen only when the view sits directly in an Activity context;
                // otherwise tapping back does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Each child wraps its text, fills the bar's height and is placed by a single RelativeLayout
     * rule. The padding is 24 pixels, not dp.
     */
    private TextView addText(CharSequence text, int rule) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        // setOnClickListener replaces the default finish handler, so a listener set here must
        // close the screen itself if it needs to.
        back.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
