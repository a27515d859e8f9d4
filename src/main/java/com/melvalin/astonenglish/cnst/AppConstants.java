/*
 * Holds one shared string key, FIRST_OPEN, for other classes to reference.
 */
package com.melvalin.astonenglish.cnst;

public class AppConstants {

    public static final String FIRST_OPEN = "first_open";
}
