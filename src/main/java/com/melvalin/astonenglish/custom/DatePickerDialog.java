/*
 * Shows a date picker with confirm and cancel areas and reports the chosen date to the confirm
 * listener as a string. The picker's change callback keeps the latest date in a field. The confirm
 * tap passes on whatever that field holds at the time.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvalin.astonenglish.R;

public class DatePickerDialog extends Dialog {
    private Context context;
    /**
     * Written only in onDateChanged. Until the picker calls that method, the field is null and
     * confirm passes null.
     */
    private String date;
    private DetermineListener determineListener;
    private CancleListener cancleListener;


    public DatePickerDialog(Context context, int themeResId, DetermineListener determineListener, CancleListener cancleListener) {
        super(context, themeResId);
        this.context = context;
        this.determineListener = determineListener;
        this.cancleListener = cancleListener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datepicker_picker_item);
        init();

    }
    private void init() {
        DatePicker datePicker = findViewById(R.id.custom_date_picker);

        RelativeLayout determine_layout = findViewById(R.id.determine_layout);

        RelativeLayout cancle_layout = findViewById(R.id.cancle_layout);

        // The styling calls are chained, each returning the object the next call is made on.
        datePicker.setTextColor(Color.parseColor("#FF6600"))
                .setTextSize( 50).setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker picker, int newYear, int newMonth, int newDay) {
                // The parts are joined without padding, so year 2020, month 3 and day 7 yield
                // "2020-3-7". The month is used exactly as the picker reports it.
                date = String.valueOf(newYear) + "-" + String.valueOf(newMonth)+ "-" + String.valueOf(newDay);
                Log.e("DatePicker", newYear + "-" + newMonth +"-" + newDay);

            }
        });

        //确定
        determine_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, confirm passes the date string instead of the view. Neither tap
                // closes the dialog.
                determineListener.SetOnClick(date);
            }
        });
        //取消
        cancle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleListener.SetOnClick(v);
            }
        });

    }


    public interface DetermineListener {
        void SetOnClick(String date);
    }

    public interface CancleListener {

        void SetOnClick(View view);

    }

}
