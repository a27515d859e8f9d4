/*
 * info and result are the reply's two text keys; a missing key leaves its field null rather than
 * empty.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Purchase/submit reply: result is "success" or the reason text.
 */
public class SubmitBean {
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
