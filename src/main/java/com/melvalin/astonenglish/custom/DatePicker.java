/*
 * Lays out three NumberPicker wheels side by side for year, month and day, starting at today.
 * Every wheel reports changes to onValueChange, which first fits the day wheel's range to the
 * chosen year and month and then passes the date to the listener with a 1-based month. The setters
 * return this so calls can be chained.
 */
package com.melvalin.astonenglish.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year / month / day wheels (the birthday picker of DatePickerDialog). Months are reported 1-based.
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker year, month, day;
    private OnDateChangedListener listener;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        // Years run from 1950 up to the current year.
        year = wheel(1950, today.get(Calendar.YEAR), today.get(Calendar.YEAR));
        // Calendar months are 0-based, so 1 is added to match the 1..12 wheel.
        month = wheel(1, 12, today.get(Calendar.MONTH) + 1);
        // The first day range is the length of the current month.
        day = wheel(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(this);
        // Width 0 with weight 1 gives each wheel a third of the row, in the order they are added:
        // year, month, day.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public DatePicker setTextColor(int color) {
        year.setTextColor(color);
        month.setTextColor(color);
        day.setTextColor(color);
        return this;
    }

    public DatePicker setTextSize(float size) {
        year.setTextSize(size);
        month.setTextSize(size);
        day.setTextSize(size);
        return this;
    }

    public DatePicker setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar c = Calendar.getInstance();
        // The day is set to 1 so the lookup does not roll over into the next month; only the month
        // length is needed.
        c.set(year.getValue(), month.getValue() - 1, 1);
        // For example, a non-leap February gives 28, and NumberPicker then lowers a day of 31 to
        // 28 before the listener reads it.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (listener != null) {
            listener.onDateChanged(this, year.getValue(), month.getValue(), day.getValue());
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker picker, int newYear, int newMonth, int newDay);
    }
}
