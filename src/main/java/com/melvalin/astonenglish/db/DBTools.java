/*
 * Static wrappers over the one writable database from DBOpenHelper.getInstance(), so
 * DBOpenHelper.getInstance(Context) must have run before any call here. Each write method begins a
 * transaction, marks it successful only when its work finishes, and ends it in finally, so
 * unmarked work is rolled back. Write outcomes come back as a boolean, or as a row id from
 * insertId. Batch methods put every statement in one transaction, so a thrown SQLException undoes
 * the whole batch. Reads go through getCursor; getListMap and getSingleMap turn rows into string
 * maps, and getTableList builds on getListMap.
 */
package com.melvalin.astonenglish.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 封装对数据库的操作
 * 封装的方法均为静态方法
 */
public class DBTools {
    private DBTools(){}

    //获取字符UUID
    public static String getUUID(){
        String uuid = UUID.randomUUID().toString();
        // A random UUID has 36 characters including 4 hyphens, so the result is 32 uppercase hex
        // characters, e.g. 1b4e28ba-2fa1-11d2-883f-0016d3cca427 becomes
        // 1B4E28BA2FA111D2883F0016D3CCA427.
        uuid = uuid.replace("-", "").toUpperCase();
        return uuid;
    }

    /**
     * cud操作
     * @param SQL
     * @return
     */
    public static boolean cudDB(String SQL){
        boolean b = true;
        SQLiteDatabase db = DBOpenHelper.getInstance().getDb();
        // SQLException from execSQL skips setTransactionSuccessful, so endTransaction rolls the
        // statement back and false is returned.
        db.beginTransaction();//开始事务
        try{
            db.execSQL(SQL);
            db.setTransactionSuccessful();//成功提交事务
        }catch (SQLException e){
            b = false;
        }finally {
            db.endTransaction();//结束事务
        }
        return b;
    }

    /**
     * 新增数据操作
     * @param tableName 新增数据所操作的数据的表名
     * @return
     */
    public static boolean insert(String tableName){
        // Delegates with no column values and no null-column hack.
        return insert(tableName,null);
    }

    /**
     * 新增数据操作
     * @param tableName 新增数据所操作的数据的表名
     * @param contentValues 新增数据那一行的值。格式为:key = 字段名 values = 值
     * @return
     */
    public static boolean insert(String tableName, ContentValues contentValues){
        boolean b = true;
        SQLiteDatabase db = DBOpenHelper.getInstance().getDb();
        db.beginTransaction();
        try{
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so this
            // check is what turns a failed insert into false and leaves the transaction unmarked.
            if (db.insert(tableName,null,contentValues) == -1){
                b = false;
            }else{
                db.setTransactionSuccessful();
            }
        }catch (SQLException e){
            b = false;
        }finally {
            db.endTransaction();
        }
        return b;
    }

    /**
     * 新增数据操作
     * @param tableName 新增数据所操作的数据的表名
     * @param contentValues 新增数据那一行的值。格式为:key = 字段名 values = 值
     * @return
     * 返回-1表示异常
     */
    public static long insertId(String tableName, ContentValues contentValues){
        SQLiteDatabase db = DBOpenHelper.getInstance().getDb();
        long resultId;
        db.beginTransaction();
        try{
            // On success this is the new row's id; a -1 result or a caught SQLException both come
            // back as -1.
            resultId = db.insert(tableName,null,contentValues);
            if (resultId != -1){
                db.setTransactionSuccessful();
            }
        }catch (SQLException e){
            resultId = -1;
        }finally {
            db.endTransaction();
        }
        return resultId;
    }

    /**
     * 批量新增数据操作
     * @param tableName 新增数据所操作的表名
     * @param list 新增数据那一行的值。格式为:key = 字段名 values = 值
     * list中的每一行为一个map，map中应有一个key为values，value是ContentValues，format见insert()中的contentValues定义
     * @return
     */
    public static boolean insertList(String tableName, List<Map<String, Object>> list){
        boolean b = true;
        SQLiteDatabase db = DBOpenHelper.getInstance().getDb();
        db.beginTransaction();
        try{
            for(Map<String, Object> map : list){
                // Each map must hold its ContentValues under the key "values"; a wrong type there
                // throws ClassCastException, which is not caught, but endTransaction still runs
                // and rolls the batch back. A -1 from insert is not checked, so only a thrown
                // SQLException makes this method return false.
                db.insert(tableName,null,(ContentValues)map.get("values"));
            }
            db.setTransactionSuccessful();
        }catch (SQLException e){
            b = false;
        }finally {
            db.endTransaction();
        }
        return b;
    }

    /**
     * 更新数据
     * @param table
     * @return
     */
    public static boolean update(String table){
        return update(table,null,null,null);
    }

    /**
     * 更新数据
     * @param tableName 更新的表名
     * @param contentValues 需要更新的数据的格式为:key = 字段名 values = 值
     * @param whereClause 参考SQL中的where xx = xx xx是比较表达式
     * @param whereArgs 参考SQL中的where xx = xx and xx = yy 如果有多个限制表达式 后面的参数 会替换前面whereclause中的问号
     * @return
     */
    public static boolean update(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs){
        boolean b = true;
        SQLiteDatabase db = DBOpenHelper.getInstance().getDb();
        db.beginTransaction();
        try{
            // The count of changed rows is discarded, so true means no SQLException was thrown,
            // not that any row matched.
            db.update(tableName,contentValues,whereClause,whereArgs);
            db.setTransactionSuccessful();
        }catch (SQLException e){
            b = false;
        }finally {
            db.endTransaction();
        }
        return b;
    }

    /**
     * 更新数据
     * @param tableName 更新的表名
     * @param list 批量更新
     * list中的每一行为一个map。map中3个key。分别为：values whereClause whereArgs
     * values中放要更新的ContentValues，数据的格式为:key = 字段名 values = 值，whereClause为参考SQL中的where xx = xx xx是比较表达式，
     * whereArgs 参考SQL中的where xx = xx and xx = yy 如果有多个限制表达式 后面的参数 会替换前面whereClause中的问号
     * @return
     */
    public static boolean updateList(String tableName, List<Map<String, Object>> list){
        boolean b = true;
        SQLiteDatabase db = DBOpenHelper.getInstance().getDb();
        db.beginTransaction();
        try{
            for(Map<String, Object> map : list){
                // Keys are read as "values", "whereClause" and "whereArgs"; the ? marks in each
                // whereClause are filled from that map's whereArgs in order.
                db.update(tableName,(ContentValues)map.get("values"),(String)map.get("whereClause"),(String[])map.get("whereArgs"));
            }
            db.setTransactionSuccessful();
        }catch (SQLException e){
            b = false;
        }finally {
            db.endTransaction();
        }
        return b;
    }

    public static boolean delete(String table){
        // With a null whereClause, SQLiteDatabase.delete removes every row of the table.
        return delete(table,null,null);
    }

    /**
     * 删除数据
     * @param tableName 删除数据的表名
     * @param whereClause 参考SQL中的where xx = xx xx是比较表达式
     * @param whereArgs 参考SQL中的where xx = xx and xx = yy 如果有多个限制表达式 后面的参数 会替换前面whereclause中的问号
     * @return
     */
    public static boolean delete(String tableName, String whereClause, String[] whereArgs) {
        boolean b = true;
        SQLiteDatabase db = DBOpenHelper.getInstance().getDb();
        db.beginTransaction();
        try {
            db.delete(tableName,whereClause,whereArgs);
            db.setTransactionSuccessful();
        }catch (SQLException e){
            b = false;
        }finally {
            db.endTransaction();
        }
        return b;
    }

    /**
     * cud操作
     * @param SQL sql语句数组
     * @return
     */
    public static boolean cudDB(String SQL[]){
        boolean b = true;
        // A null or empty array returns false without opening a transaction.
        if(SQL == null || SQL.length <= 0){
            return false;
        }
        SQLiteDatabase db = DBOpenHelper.getInstance().getDb();
        db.beginTransaction();//开始事务
        try{
            for(int i = 0;i < SQL.length;i++) {
                // Statements run in array order; the first one that throws stops the loop, and the
                // rollback also undoes the statements before it.
                db.execSQL(SQL[i]);
            }
            db.setTransactionSuccessful();
        }catch (SQLException e){
            b = false;
        }finally {
            db.endTransaction();//结束事务
        }
        return b;
    }

    /**
     * The returned cursor belongs to the caller, who must close it.
     */
    public static Cursor getCursor(String SQL){
        return getCursor(SQL,null);
    }

    /**
     * 执行select操作
     * @param SQL sql语句
     * @param args 参考sql语句，如果sql语句后有where条件，条件值用？代替。args就是用来替换前面的？的参数组
     * @return
     */
    public static Cursor getCursor(String SQL, String[] args){
        SQLiteDatabase db = DBOpenHelper.getInstance().getDb();
        // Each ? in SQL is bound to the next element of args, in order.
        return db.rawQuery(SQL, args);
    }

    /**
     * 执行select操作，获取到的结果为一个list中套着多个map
     * 每行为一个map，键为该行字段名，值为该行字段名对应的数据
     * @param SQL sql语句
     * @return
     */
    public static List<Map<String,String>> getListMap(String SQL){
        Cursor cursor = null;
        List<Map<String,String>> listMap = new ArrayList<Map<String, String>>();
        try{
            cursor = getCursor(SQL);
            if(cursor != null && cursor.getCount() > 0){
                int myCount = cursor.getCount();
                int myColumnCount = cursor.getColumnCount();
                String keyName[] = new String[myColumnCount];
                for(int i = 0;i < myColumnCount;i++){
                    keyName[i] = cursor.getColumnName(i);
                }
                // Column names are read once above; the cursor is then walked row by row, one new
                // map per row.
                cursor.moveToFirst();
                Map<String,String> map;
                for(int i = 0;i < myCount;i++){
                    map = new HashMap<String, String>();
                    for(int j = 0;j < myColumnCount;j++){
                        String value = cursor.getString(cursor.getColumnIndex(keyName[j]));
                        // SQL NULL becomes "", so a missing value and an empty string look the
                        // same to callers.
                        map.put(keyName[j], value == null ? "" : value);
                    }
                    listMap.add(map);
                    cursor.moveToNext();
                }
            }
        }catch (Exception e){
            // null signals a failure, which callers can tell apart from an empty list meaning no
            // rows.
            listMap = null;
        }finally {
            // Closed in finally on every path, including failures, because the cursor comes from
            // getCursor and is owned here.
            if(cursor != null && cursor.isClosed() == false){
                cursor.close();
            }
        }
        return listMap;
    }

    /**
     * 执行select操作，获取到的结果为一个map
     * @param SQL sql语句
     * @return
     */
    public static Map<String, String> getSingleMap(String SQL){
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try{
            cursor = getCursor(SQL);
            if(cursor != null && cursor.getCount() > 0){
                int myColumnCount = cursor.getColumnCount();
                String keyName[] = new String[myColumnCount];
                for(int i = 0;i < myColumnCount;i++){
                    keyName[i] = cursor.getColumnName(i);
                }
                // Only the first row is read; later rows are ignored, and no rows gives an empty
                // map while an exception gives null.
                cursor.moveToFirst();
                for(int i = 0;i < myColumnCount;i++){
                    String value = cursor.getString(cursor.getColumnIndex(keyName[i]));
                    map.put(keyName[i], value == null ? "" : value);
                }
            }
        }catch (Exception e){
            map = null;
        }finally {
            if(cursor != null && cursor.isClosed() == false){
                cursor.close();
            }
        }
        return map;
    }

    /**
     * 返回用户所有的表名称
     * @return
     */
    public static List<String> getTableList(){
        List<String> list = new ArrayList<String>();
        // sqlite_master lists every table, including sqlite_sequence, which SQLite creates for the
        // AUTOINCREMENT keys in DBOpenHelper, so that name appears next to T_TECHNICIAN_DATA and
        // T_USER_DATA.
        List<Map<String, String>> listMap = getListMap("select name from sqlite_master where type='table' order by name");
        if(listMap != null && listMap.size() > 0){
            for(int i = 0;i < listMap.size();i++){
                String tName = listMap.get(i).get("name");
                // Needed because getListMap turns a NULL name into "".
                if(tName != null && tName.equals("") == false){
                    list.add(tName);
                }
            }
        }
        return list;
    }
}
