/*
 * A Spinner whose items are set from a plain string array, showing each entry as one row.
 */
package com.melvalin.astonenglish.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * A Spinner filled from a string array (the school picker's province, city and school lists).
 */
public class CustomerSpinner extends Spinner {
    public CustomerSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initializeStringValues(String[] values) {
        // Position i of the spinner is values[i], so getSelectedItemPosition indexes the same
        // array.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, values);
        // Sets the separate row layout used by the open drop-down list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }
}
