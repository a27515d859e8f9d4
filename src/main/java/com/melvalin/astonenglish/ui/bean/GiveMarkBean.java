/*
 * Read-only: result has a getter and no setter.
 */
package com.melvalin.astonenglish.ui.bean;

/** Personal/get_score reply. */
public class GiveMarkBean {
    private String result;

    public String getResult() {
        return result;
    }
}
