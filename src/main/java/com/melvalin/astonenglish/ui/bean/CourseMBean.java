package com.melvalin.astonenglish.ui.bean;

/**
 * Md/get_m reply, kept in DataManager; none of its fields is read.
 */
public class CourseMBean {
}
