/*
 * Static helpers that map a TableInfo class to its content URI through DatabaseHelper.getTable and
 * forward the call to the content resolver, so every access goes through the provider. Writes
 * report success as a boolean, where true only means no exception was thrown, not that any row
 * changed. Queries pass exceptions and a possible null cursor straight to the caller.
 */
package com.baidu.pandayoyo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public abstract class DbOperations<T extends TableInfo> {
	
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Cursor query(Context context, Class cls, String where, String[] args, String order) {
        return context.getContentResolver().query(DatabaseHelper.getTable(cls).contentUri, null, where, args, order);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static boolean insert(Context context, Class cls, ContentValues values) {
        try {
            context.getContentResolver().insert(DatabaseHelper.getTable(cls).contentUri, values);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static boolean update(Context context, Class cls, ContentValues values, String where,
            String[] args) {
        try {
            context.getContentResolver().update(DatabaseHelper.getTable(cls).contentUri, values, where, args);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static boolean delete(Context context, Class cls, String where, String[] args) {
        try {
            context.getContentResolver().delete(DatabaseHelper.getTable(cls).contentUri, where, args);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
