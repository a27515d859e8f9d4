/*
 * Maps the course list reply: result is a list of groups, each group itself a list of ResultBean
 * courses, so a course is reached by two indexes, group then position. Each course carries ids,
 * names, a title, a course address, a picture address and a description, all as strings.
 */
package com.melvalin.astonenglish.ui.bean;

import java.util.List;

/**
 * Md/lesson_list reply: the course groups, each a list of courses.
 */
public class ClassRoomReqBean {
    private String info;
    /**
     * Nested list: result.get(0).get(2) is the third course of the first group; result stays null
     * if never set, and any group may be empty.
     */
    private List<List<ResultBean>> result;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<List<ResultBean>> getResult() {
        return result;
    }

    public void setResult(List<List<ResultBean>> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * nid is text, not a number, so matching it against another id is a string comparison.
         */
        private String nid;
        private String aname;
        private String name;
        private String title;
        /**
         * Underscored names such as courses_name stay as written, since a field's name is the key
         * it is matched to.
         */
        private String courses_name;
        private String courses_url;
        private String picture_url;
        private String describe;

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCourses_name() {
            return courses_name;
        }

        public void setCourses_name(String courses_name) {
            this.courses_name = courses_name;
        }

        public String getCourses_url() {
            return courses_url;
        }

        public void setCourses_url(String courses_url) {
            this.courses_url = courses_url;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
