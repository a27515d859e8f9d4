/*
 * Single string field; success and failure arrive in the same result text, so the outcome is told
 * apart by comparing that text.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Details/activation reply: result is "success" or the reason text.
 */
public class ActivationBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
