/*
 * Gson target for two replies of the same shape: info and result are plain strings matched to JSON
 * keys of the same names, and either stays null when its key is missing.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Other/o_record and receive_reward reply.
 */
public class RecordBean {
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
