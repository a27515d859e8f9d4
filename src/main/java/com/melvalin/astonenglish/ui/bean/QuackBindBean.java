/*
 * Keeps info and result as two strings with plain accessors; the result text carries the binding
 * outcome.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/old_binding reply.
 */
public class QuackBindBean {
    private String info;
    private String result;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
