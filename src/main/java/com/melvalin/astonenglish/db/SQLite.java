/*
 * An immutable row of T_SIGN: a date and a sign value, set once in the constructor and read by
 * DBManager's add and query.
 */
package com.melvalin.astonenglish.db;

/** One row of the signed-days table: the date ("yyyy-MM-dd") and whether it is signed. */
public class SQLite {
    private String date;
    private String sign;

    public SQLite(String date, String sign) {
        this.date = date;
        this.sign = sign;
    }

    public String getDate() {
        return date;
    }

    public String getSign() {
        return sign;
    }
}
