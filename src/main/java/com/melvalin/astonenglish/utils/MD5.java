/*
 * Two MD5 helpers: getMessageDigest turns a byte array into all 32 lowercase hex digits, or null
 * if hashing fails. Md5 hashes a string and keeps only its middle 16 digits in uppercase, which is
 * what CreatePDK uses for tokens.
 */
package com.melvalin.astonenglish.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {


    private MD5() {
    }

    public static final String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            // A 16-byte MD5 digest becomes 32 hex characters, two per byte.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                //高4位
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                //低四位
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }


    public static String Md5(String pwd) {
        String retStr = "";
        byte[] digest;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            md5.update(pwd.getBytes());
            digest = md5.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i];
                // Bytes are signed, so -1 is shifted to 255 and printed as ff.
                if (value < 0) {
                    value += 256;
                }
                // Pads single hex digits, for example 10 gives 0a, so each byte becomes two
                // characters.
                if (value < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(value));
            }
            // Keeps characters 8 to 23 of 32, which are digest bytes 4 to 11. The result stays
            // empty if MD5 is unavailable.
            retStr = hexString.toString().toUpperCase().substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
        }
        return retStr;
    }
}
