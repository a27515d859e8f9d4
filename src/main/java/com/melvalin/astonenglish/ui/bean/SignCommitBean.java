/*
 * result keeps the reply text exactly as sent, and is null if absent.
 */
package com.melvalin.astonenglish.ui.bean;

/** Other/sign reply: "success" or "you have sign already". */
public class SignCommitBean {
    private String result;

    public String getResult() {
        return result;
    }
}
