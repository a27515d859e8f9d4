/*
 * Mirrors LoginData's status and info but keeps result as a string, so the same reply shape fits
 * when result holds text rather than a session object.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/user_login (and wqold_binding) failure reply: result is the server's text.
 */
public class LoginErrorData {
    private int status;
    private String info;
    private String result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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
