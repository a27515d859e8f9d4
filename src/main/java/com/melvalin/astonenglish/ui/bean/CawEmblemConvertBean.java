/*
 * Holds info and result as two plain strings; comparing result with "success" is what tells a
 * completed exchange from a refusal.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Other/exchange reply: "success" or the reason for a refusal.
 */
public class CawEmblemConvertBean {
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
