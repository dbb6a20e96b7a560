/*
 * Base SQLite helper whose tables are TableInfo subclasses kept in a static registry keyed by
 * simple class name. Constructing a helper clears the registry and lets the subclass register its
 * tables again; getTable both looks entries up and adds them lazily, and the provider reads the
 * same registry through getTables. Creation runs each table's SQL in one transaction, and any
 * version change drops every registered table and recreates it, so stored rows do not survive an
 * upgrade.
 */
package com.baidu.pandayoyo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
	
	public static Map<String, TableInfo> tables = new HashMap<String, TableInfo>();

    public DatabaseHelper(Context context, String name) {
        // Schema version is fixed at 2; raising it makes SQLiteOpenHelper call onUpgrade on
        // databases created with an older version.
        super(context, name, null, 2);
        DatabaseHelper.tables.clear();
        // Runs inside this constructor, so a subclass's own field initializers have not run yet
        // when its registerTables executes.
        registerTables();
    }
    
    protected abstract void registerTables();
    
    /**
     * Creates the class through its no-argument constructor on first lookup and caches the result,
     * so two classes with the same simple name share one entry. A failed instantiation is cached
     * as null and returned.
     */
    public static <T> TableInfo getTable(Class<T> cls) {
        String name = cls.getSimpleName();
        TableInfo info = null;
        
        if (tables.containsKey(name)) {
            return tables.get(name);
        }
        else {
            try {
                info = (TableInfo)cls.newInstance();
            }
            catch (InstantiationException e) {
                info = null;
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                info = null;
                e.printStackTrace();
            }
            tables.put(name, info);
            return info;
        }
    }
    
    private static void createTables(SQLiteDatabase db) {
        // Tables whose createTableSql returns null are skipped.
        for (TableInfo table : tables.values()) {
            if (table.createTableSql() != null) {
                db.execSQL(table.createTableSql());
            }
        }
    }
    
    public static Object[] getTables() {
        return tables.values().toArray();
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // An exception leaves the transaction unmarked, so endTransaction rolls back every table
        // created so far; the error is only printed.
        db.beginTransaction();
        try {
            createTables(db);
            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }
    }
    
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
        if (oldv != newv) {
            db.beginTransaction();
            try {
                for (TableInfo table : tables.values()) {
                    // Only tables in the current registry are dropped before everything is
                    // recreated.
                    db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
                }
                createTables(db);
                db.setTransactionSuccessful();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                db.endTransaction();
            }
        }
    }
}
