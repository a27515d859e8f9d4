package com.melvalin.astonenglish.ui.bean;

/**
 * Declared by CourseChooseFragment, which holds none of its values.
 */
public class CourseBean {
}
