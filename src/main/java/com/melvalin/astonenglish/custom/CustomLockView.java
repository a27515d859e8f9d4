/*
 * Turns touches on a 3x3 grid of circles into an ordered array of point indexes. onTouchEvent
 * collects the touched points into points and redraws; on finger up it copies them to an array,
 * clears the list and hands the array to finishDraw, which applies the status rule and calls the
 * listener. onDraw paints the circles, the lines between the collected points and a line to the
 * finger from the same shared state. setStatus and setOnCompleteListener should be called before
 * the user draws, because a draw made with no listener is dropped.
 */
package com.melvalin.astonenglish.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 3x3 gesture pad. A draw is the run of points (0..8) touched from finger down to finger up.
 * Status 0 (setting): the first draw is kept, a later draw must repeat it (onComplete) or
 * onError is called. Status 1 (checking): every draw goes to onComplete.
 */
public class CustomLockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> points = new ArrayList<>();
    private OnCompleteListener listener;
    /**
     * Starts at 0, so a pad whose status is never set is in setting mode.
     */
    private int status;
    /**
     * The draw recorded in setting mode; once set, nothing in this class clears it.
     */
    private int[] first;
    private float x, y;

    public CustomLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private float cx(int i) {
        // Column i % 3 maps to the centres 1/6, 3/6 and 5/6 of the width; for i = 5 the column is
        // 2, so 2 * 2 + 1 = 5 and the centre is at 5/6 of the width. cy does the same for row i /
        // 3.
        return getWidth() * (i % 3 * 2 + 1) / 6f;
    }

    private float cy(int i) {
        return getHeight() * (i / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        // The circle radius is a tenth of the shorter side.
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new finger down starts a new draw.
            points.clear();
        }
        for (int i = 0; i < 9; i++) {
            // Tested on every event, so points are picked up while the finger moves. The contains
            // check keeps each point once and in the order it was first reached.
            if (!points.contains(i) && Math.hypot(x - cx(i), y - cy(i)) < radius()) {
                points.add(i);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !points.isEmpty()) {
            int[] indexes = new int[points.size()];
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = points.get(i);
            }
            // The list is cleared before finishDraw, so the invalidate below redraws an empty pad.
            points.clear();
            finishDraw(indexes);
        }
        invalidate();
        return true;
    }

    private void finishDraw(int[] indexes) {
        // With no listener the draw is dropped, and in setting mode it does not become the first
        // draw either.
        if (listener == null) {
            return;
        }
        // In setting mode, a draw that differs in length or order from the first draw triggers
        // onError, and the first draw is kept.
        if (status == 0 && first != null && !Arrays.equals(first, indexes)) {
            listener.onError();
            return;
        }
        // The first draw in setting mode is stored and then also passed to onComplete. In status 1
        // the stored draw is ignored and every draw goes to onComplete.
        if (status == 0 && first == null) {
            first = indexes;
        }
        listener.onComplete(indexes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < 9; i++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(points.contains(i) ? Color.parseColor("#FFA726") : Color.GRAY);
            canvas.drawCircle(cx(i), cy(i), radius(), paint);
        }
        paint.setColor(Color.parseColor("#FFA726"));
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(cx(points.get(i - 1)), cy(points.get(i - 1)), cx(points.get(i)), cy(points.get(i)), paint);
        }
        if (!points.isEmpty()) {
            int last = points.get(points.size() - 1);
            // Draws the line from the last point to the current finger position (x, y from the
            // latest event).
            canvas.drawLine(cx(last), cy(last), x, y, paint);
        }
    }

    public interface OnCompleteListener {
        void onComplete(int[] indexes);

        void onError();
    }
}
