/*
 * Base SQLite helper that builds its schema from registered TableInfo objects. The constructor
 * clears a static map shared by every instance and then calls buildSubTables, where subclasses
 * register table classes through addTableInfo. onCreate and onUpgrade then create, or drop and
 * recreate, every table in that map inside one transaction.
 */
package com.baidu.pandayoyo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class ADBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";
    /**
     * Keyed by a class's simple name, so two table classes with the same simple name share one
     * entry.
     */
    public static Map<String, TableInfo> tableMap = new HashMap<String, TableInfo>();

    protected abstract void buildSubTables();

    public ADBHelper(Context context, String name, int version) {
        super(context, name, null, version);
        // Clearing before registration means that building a new helper discards the tables
        // registered by any earlier one.
        tableMap.clear();
        buildSubTables();
    }

    /**
     * Returns the cached instance for the class, or creates one through its no-argument
     * constructor and caches it. The class must extend TableInfo or the cast fails; if creation
     * throws, the error is printed and null is returned and cached.
     */
    public <T> TableInfo addTableInfo(Class<T> c) {
        String key = c.getSimpleName();
        TableInfo tableInfo = null;

        if (tableMap.containsKey(key)) {
            tableInfo = tableMap.get(key);
        } else {
            try {
                tableInfo = (TableInfo) c.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            tableMap.put(key, tableInfo);
        }

        return tableInfo;
    }

    /**
     * Looking up a table that is missing also registers it.
     */
    public TableInfo getTableInfo(Class c) {
        return addTableInfo(c);
    }

    /**
     * 获取数据库中表信息对象集合
     */
    public Object[] getTableInfos() {
        Collection<TableInfo> values = tableMap.values();
        return values.toArray();
    }

    /**
     * Final, so subclasses cannot change creation; every registered table is created in one
     * transaction.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // An exception is printed and the transaction is not marked successful, so statements
        // that ran before it are rolled back.
        db.beginTransaction();
        try {
            createAllTables(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private void createAllTables(SQLiteDatabase db) {
        Collection<TableInfo> tableInfos = tableMap.values();
        for (TableInfo tableInfo : tableInfos) {
            String createTable = tableInfo.createTableSql();
            // A table whose SQL is null is skipped.
            if (createTable != null) {
                db.execSQL(tableInfo.createTableSql());
            }
        }
    }

    private void dropAllTables(SQLiteDatabase db) {
        Collection<TableInfo> tableInfos = tableMap.values();
        for (TableInfo tableInfo : tableInfos) {
            String dropIfExists = "DROP TABLE IF EXISTS " + tableInfo.getTableName();
            db.execSQL(dropIfExists);
        }
    }

    /**
     * Any version change drops every registered table and recreates it, so stored rows are lost;
     * an exception rolls the whole step back.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            db.beginTransaction();
            try {
                dropAllTables(db);
                createAllTables(db);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }
}
