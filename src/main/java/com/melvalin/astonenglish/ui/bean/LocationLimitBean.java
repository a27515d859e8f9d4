/*
 * Both info and result are plain strings, so a text notice in result fits here where a bean
 * expecting an object result would not.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * A ranking reply whose result is text, such as the missing-location notice.
 */
public class LocationLimitBean {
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
