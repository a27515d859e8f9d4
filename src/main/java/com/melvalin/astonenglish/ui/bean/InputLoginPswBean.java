/*
 * Holds just the reply's result text, set and read through plain accessors.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Parents/pass_check reply.
 */
public class InputLoginPswBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
