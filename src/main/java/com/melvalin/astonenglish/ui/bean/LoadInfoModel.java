/*
 * Holds the four strings a download needs, each set separately; nothing here checks that url or
 * courseName is present before a task uses them.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * The course a download task carries: its name, picture, zip address and folder name.
 */
public class LoadInfoModel {
    private String name;
    private String iconUrl;
    private String url;
    /**
     * courseName is separate from name, so the shown name and the folder name can differ.
     */
    private String courseName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
