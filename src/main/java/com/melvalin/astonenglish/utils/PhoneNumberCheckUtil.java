/*
 * Accepts exactly 11 digits that start with "1" and then 3-9. "13812345678" passes, while
 * "12812345678", a 10-digit number and null all fail.
 */
package com.melvalin.astonenglish.utils;

/** Checks mainland mobile numbers: 11 digits starting with 13-19. */
public class PhoneNumberCheckUtil {
    public static boolean isMobileExact(String number) {
        return number != null && number.matches("^1[3-9]\\d{9}$");
    }
}
