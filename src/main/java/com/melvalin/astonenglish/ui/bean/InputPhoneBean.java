/*
 * One result string covers both replies; the bean does not record which request it answers.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Confirmation/phone_code and zc_judge reply.
 */
public class InputPhoneBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
