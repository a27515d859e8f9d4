/*
 * Keeps signed days in a local SQLite database, sign.db, in the table T_SIGN. The constructor
 * opens the database for writing and keeps it open; add and query use that connection until
 * closeDB closes it, after which the object cannot be used.
 */
package com.melvalin.astonenglish.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到日期的本地存储: adds and queries the signed days.
 */
public class DBManager {
    private SQLiteDatabase db;

    public DBManager(Context context) {
        // The helper runs onCreate only when sign.db does not exist yet. With version 1 and an
        // empty onUpgrade, the schema never changes.
        db = new SQLiteOpenHelper(context, "sign.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table T_SIGN (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date Text, sign Text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void add(List<SQLite> list) {
        for (SQLite row : list) {
            // Values are bound as arguments, not joined into the SQL text. Each row is a separate
            // insert, and nothing stops the same date from being stored twice.
            db.execSQL("insert into T_SIGN (date, sign) values (?, ?)", new Object[]{row.getDate(), row.getSign()});
        }
    }

    public List<SQLite> query() {
        List<SQLite> list = new ArrayList<>();
        // There is no ORDER BY, so rows come back in the order SQLite returns them.
        Cursor cursor = db.rawQuery("select date, sign from T_SIGN", null);
        while (cursor.moveToNext()) {
            list.add(new SQLite(cursor.getString(0), cursor.getString(1)));
        }
        // The cursor is closed after the loop so the query's resources are released.
        cursor.close();
        return list;
    }

    public void closeDB() {
        db.close();
    }
}
