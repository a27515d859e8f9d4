/*
 * Treats null, empty and whitespace-only strings alike as empty, so "  " gives true.
 */
package com.melvalin.astonenglish.utils;

/** Helpers for push message texts. */
public class JPushUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
