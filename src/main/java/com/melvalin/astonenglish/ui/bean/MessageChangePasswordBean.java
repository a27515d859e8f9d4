/*
 * Keeps only the reply's info text; any result it carries has no field here.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/mo_password reply.
 */
public class MessageChangePasswordBean {
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
