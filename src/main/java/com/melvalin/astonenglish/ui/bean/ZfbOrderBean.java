/*
 * result carries the order string as one text value, stored unchanged, and nothing here splits or
 * verifies it. info is a separate text key; either field is null when its key is absent.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Recharge/zfb reply: the signed Alipay order string.
 */
public class ZfbOrderBean {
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
