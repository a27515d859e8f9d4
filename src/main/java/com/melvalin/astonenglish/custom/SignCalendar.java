/*
 * Draws a month as a 7x7 grid of TextViews: row 0 holds the week-day names and rows 1 to 6 hold
 * the days. showCalendar fills every cell from shown and dayBg. The marking methods update dayBg
 * and then redraw the month on screen, so marks can be added before or after the month is chosen.
 */
package com.melvalin.astonenglish.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 签到日历: one month as a week-day header and six weeks of days; marked days (dates as
 * "yyyy-MM-dd") show their mark as background.
 */
public class SignCalendar extends LinearLayout {
    /**
     * Starts on Sunday, which matches the offset computed in showCalendar.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * The month on screen; after showCalendar its day is always 1.
     */
    private final Calendar shown = Calendar.getInstance();
    /**
     * Maps a "yyyy-MM-dd" key to a drawable resource id. Entries stay across month changes and are
     * never removed here.
     */
    private final Map<String, Integer> dayBg = new HashMap<>();

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Six day rows (42 cells) are enough for any month: a start offset of at most 6 plus 31
        // days is 37.
        for (int r = 0; r < 7; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(Color.DKGRAY);
                cell.setPadding(0, 12, 0, 12);
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        showCalendar(getCalendarYear(), getCalendarMonth());
    }

    public int getCalendarYear() {
        return shown.get(Calendar.YEAR);
    }

    public int getCalendarMonth() {
        return shown.get(Calendar.MONTH) + 1;
    }

    public Date getThisday() {
        return new Date();
    }

    public void showCalendar(int year, int month) {
        shown.set(year, month - 1, 1);
        // The number of blank cells before day 1: 0 for Sunday up to 6 for Saturday.
        int first = shown.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 49; i++) {
            TextView cell = (TextView) ((LinearLayout) getChildAt(i / 7)).getChildAt(i % 7);
            // Cell index to day number. With first = 3 (Wednesday), cell 7 gives -2 (blank) and
            // cell 10 gives 1, which lies in column 10 % 7 = 3, under Wednesday.
            int day = i - 6 - first;
            boolean inMonth = i >= 7 && day >= 1 && day <= days;
            // The key is zero-padded and uses Locale.US digits, so month 3 day 5 becomes "-03-05"
            // and matches keys stored in the same form.
            Integer bg = inMonth ? dayBg.get(String.format(Locale.US, "%04d-%02d-%02d", year, month, day)) : null;
            cell.setText(i < 7 ? WEEK[i] : inMonth ? String.valueOf(day) : "");
            // Resource 0 removes the background, so cells reused from an earlier month lose their
            // old mark.
            cell.setBackgroundResource(bg == null ? 0 : bg);
        }
    }

    /**
     * Stores one mark and redraws the month on screen; a later call for the same date replaces the
     * mark.
     */
    public void setCalendarDayBgColor(String date, int resId) {
        dayBg.put(date, resId);
        showCalendar(getCalendarYear(), getCalendarMonth());
    }

    /** Marks the dates; id 0 is the signed-day mark, else the drawable to show. */
    public void addMarks(List<String> dates, int id) {
        for (String date : dates) {
            // A date marked again gets the new mark.
            dayBg.put(date, id == 0 ? R.drawable.shell_sign_mark : id);
        }
        showCalendar(getCalendarYear(), getCalendarMonth());
    }
}
