/*
 * Holds a course type label and whether it is selected, through plain getters and setters. There
 * are no checks, and selected is false until it is set.
 */
package com.melvalin.astonenglish.ui.bean;

public class CourseTypeBean {
    private String courseType;
    private boolean selected;

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
