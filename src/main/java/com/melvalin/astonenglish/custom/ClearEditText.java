/*
 * Puts a clear mark on the right end of an EditText whenever the field holds text. A TextWatcher
 * shows or removes the mark on every change. onTouchEvent treats a finger lifted over the mark as
 * a request to empty the field.
 */
package com.melvalin.astonenglish.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** An EditText with a clear mark on the right while it holds text; touching the mark clears it. */
public class ClearEditText extends EditText {
    private final Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = getResources().getDrawable(android.R.drawable.ic_delete);
        // setCompoundDrawables uses the drawable's own bounds, so they are set once here; without
        // them the mark would draw with zero size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText(""), so clearing the field also hides the
                // mark.
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot (index 2) changes; the left, top and bottom drawables from the
        // layout are passed back unchanged.
        setCompoundDrawables(d[0], d[1], visible ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on finger up, only while the mark is shown, and only when the touch lies right
        // of the right padding (the band the mark is drawn in).
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        // The event still goes to EditText, so focus and cursor handling work as usual.
        return super.onTouchEvent(event);
    }
}
