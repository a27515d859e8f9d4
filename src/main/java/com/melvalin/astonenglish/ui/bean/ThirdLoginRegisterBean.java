/*
 * Here result is a string, the opposite of ThirdLoginBean, so a reply that one class parses, the
 * other rejects, unless result is missing.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * qq_login / chat_login text reply (new user or refused); Gson throws on the session object of a known user.
 */
public class ThirdLoginRegisterBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
