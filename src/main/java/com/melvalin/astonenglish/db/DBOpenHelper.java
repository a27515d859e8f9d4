/*
 * Creates and opens the local SQLite database Aston.db at version 1, with one table for user
 * records and one for technician records, and shares a single helper across the app. The private
 * constructor opens a writable handle at once, so on first install onCreate runs both CREATE TABLE
 * statements before any caller gets the helper. getInstance(Context) must run first; the
 * no-argument getInstance() then returns that same object, and returns null before it.
 */
package com.melvalin.astonenglish.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Aston.db";
    /**
     * Writable handle kept for the helper's lifetime and handed out through getDb, which every
     * DBTools call uses.
     */
    private SQLiteDatabase sqliteDb = null;
    private static DBOpenHelper instance;
    /**
     * Both getInstance methods take this lock inside their synchronized bodies, so creating and
     * reading the instance never overlap.
     */
    private static Object lock = new Object();
    //+++++用户信息++++//
    private final String T_USER_DATA ="create table T_USER_DATA " +
            "(ID  INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL," +
            "user_id Text," +
            "user_name Text,"+
            "user_icon Text)";
    //+++技师信息+++//
    private final String T_TECHNICIAN_DATA = "create table T_TECHNICIAN_DATA " +
            "(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "user_id Text,"+//用户ID
            "user_token Text,"+//用户Token
            "user_tel Text)";//技师电话

    private DBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening here rather than lazily makes table creation happen inside getInstance(Context).
        sqliteDb = getWritableDatabase();
    }

    /**
     * This constructor does not open the database, so getDb returns null on helpers built through
     * it.
     */
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized DBOpenHelper getInstance(Context context){
        synchronized (lock){
            if (instance == null) {
                instance = new DBOpenHelper(context);
            }
            return instance;
        }
    }

    public static synchronized DBOpenHelper getInstance(){
        synchronized (lock){
            return instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables must exist before initData runs.
        createTable(db);
        initData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL(T_USER_DATA);//用户
        db.execSQL(T_TECHNICIAN_DATA);//技师
    }

    public SQLiteDatabase getDb() {
        return sqliteDb;
    }

    private void initData(SQLiteDatabase db) {
    }
}
