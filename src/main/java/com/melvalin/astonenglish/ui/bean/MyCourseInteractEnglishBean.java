/*
 * Holds one int picture value behind a getter and setter; it is 0 until set.
 */
package com.melvalin.astonenglish.ui.bean;

public class MyCourseInteractEnglishBean {
    private int picture;

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }
}
