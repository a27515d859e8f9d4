/*
 * result is the only field, so this bean fits any reply where just that text matters.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * A reply whose result is plain text, such as "Please login again!" for an expired session.
 */
public class CatchBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
