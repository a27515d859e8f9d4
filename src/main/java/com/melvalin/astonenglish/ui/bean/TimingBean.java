/*
 * One result string serves both Parents replies, and it is null when the reply lacks it.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Parents/set_time (and Parents/set_up) reply.
 */
public class TimingBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
