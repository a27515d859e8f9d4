/*
 * content is the only field with a setter. title and url have getters only and stay null unless
 * they are filled without a setter.
 */
package com.melvalin.astonenglish.ui.bean;

/** One pushed system message: the message text, and title and url from its extras. */
public class SystemAllMessageBean {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }
}
