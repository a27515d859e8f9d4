/*
 * Holds an int status and a text result; status stays 0 if not set, and result holds the reply's
 * message text.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/modify_password reply.
 */
public class ModifyPasswordBean {
    private int status;
    private String result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
