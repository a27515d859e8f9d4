/*
 * Adds no behaviour of its own: ClearEditText's clear mark, under a separate type for the
 * profile's name fields.
 */
package com.melvalin.astonenglish.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The profile screen's name fields: a ClearEditText (clear mark while it holds text).
 */
public class PersonalInfoClearEditText extends ClearEditText {
    public PersonalInfoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
