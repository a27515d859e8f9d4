/*
 * Supplies the current Unix time in whole seconds as a decimal string.
 */
package com.melvalin.astonenglish.utils;

public class DateUtils {

    // 当前时间的秒数字符串
    public String getTime() {
        String prSDate = String.valueOf(System.currentTimeMillis() / 1000);
        return prSDate;
    }

}
