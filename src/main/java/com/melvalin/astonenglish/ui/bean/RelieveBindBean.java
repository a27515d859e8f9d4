/*
 * Holds the reply's result key as a string, which stays null when the key is absent.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/delete_binding reply.
 */
public class RelieveBindBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
