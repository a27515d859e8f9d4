/*
 * Plain picker state with no logic; selected starts false, and nothing here clears the flag on
 * other entries, so keeping a single choice selected is up to the code that sets it.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * One course series in the picker: its name, background colour resource and selected state.
 */
public class CourseChooseBean {
    private String courseName;
    private int backGround;
    private boolean selected;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getBackGround() {
        return backGround;
    }

    public void setBackGround(int backGround) {
        this.backGround = backGround;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
