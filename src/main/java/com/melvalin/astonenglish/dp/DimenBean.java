/*
 * Plain holder pairing a dimension name with its value, both kept as public mutable strings.
 */
package com.melvalin.astonenglish.dp;

public class DimenBean {
    public String value;
    public String name;
}
