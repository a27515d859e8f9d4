/*
 * Fields are public and set directly; id and flag default to 0, so an unfilled record reads as a
 * course with id 0.
 */
package com.melvalin.astonenglish.ui.bean;

import java.io.Serializable;

/**
 * One record of the drawer menu asset ("id,name,flag;"): flag 0 is a course, otherwise the id of
 * the course the unit belongs to. Passed back from DrawerActivity as the "menu" extra.
 */
public class MenuData implements Serializable {
    public int id;
    public String name;
    public int flag;
}
