/*
 * Holds an int picture and a boxed Boolean checked. getChecked returns null until setChecked runs,
 * so unboxing it into a boolean before then throws.
 */
package com.melvalin.astonenglish.ui.bean;

public class MyCourseEnglishFairlandBean {
    private int picture;
    private Boolean checked;

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }
}
