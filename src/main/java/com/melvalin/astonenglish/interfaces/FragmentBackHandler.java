package com.melvalin.astonenglish.interfaces;

/**
 * Implementations report whether they consumed the back press; false leaves it unhandled.
 */
public interface FragmentBackHandler {
    /**
     * 为没有add返回栈的fragment提供一个模拟返回的方法，没处理后退事件则返回false,否则返回true
     *
     * @return true if handled else otherwise
     */
    boolean onBackPressed();
}
