/*
 * One result string answers both requests; the bean does not record which request it came from.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Modification/mo_info (and Course/game_judge) reply.
 */
public class PersonalInfoBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
