/*
 * Pairs an int picture with a boxed Boolean checked flag. The flag is null, not false, until
 * setChecked is called, so callers must handle null.
 */
package com.melvalin.astonenglish.ui.bean;

public class MyCourseVitalityEnglishBean {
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
