/*
 * A single result string covers both binding replies, set and read through plain accessors.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/qq_binding and chat_binding reply.
 */
public class QQBindBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
