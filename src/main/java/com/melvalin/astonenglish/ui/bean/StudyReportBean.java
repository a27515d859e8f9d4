/*
 * Plain holder with setters rather than a reply shape. type names the exercise kind, and percent
 * is a plain int with no check keeping it within 0 to 100.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * One cell of a study report grid: the kind of exercise and its percent done.
 */
public class StudyReportBean {
    private String type;
    private int percent;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
