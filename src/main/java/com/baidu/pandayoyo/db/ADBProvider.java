/*
 * Exposes the registered tables through one content-provider authority, giving each table a
 * collection URI and an item URI and turning queries, updates, deletes and inserts into SQL on the
 * application's database. Setup is lazy: every public entry point calls initialize first, which
 * takes the helper from the application and assigns match codes from DatabaseHelper's static table
 * list. The list read at that moment is all the provider will ever match. buildQuery resolves a
 * URI to its table plus, for item URIs, an id condition, and caller selections are added on top.
 */
package com.baidu.pandayoyo.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import com.baidu.pandayoyo.abs.AbsApplication;

public class ADBProvider extends ContentProvider {
	
    /**
     * Base URI of the provider authority; the same authority string is used when paths are
     * registered in initialize.
     */
    public final static Uri contentUri = Uri.parse("content://" + "com.baidu.pandayoyo.db");
    /**
     * Each table gets a multiple of this as its match code, and that code plus one marks the item
     * form; the modulo tests in buildQuery and getType depend on it.
     */
    protected final static int BASE_TABLE = 100;
    
    protected DatabaseHelper dbHelper;
    /**
     * Keyed by match code; both codes of a table point to the same TableInfo.
     */
    protected final SparseArray<TableInfo> tableInfos = new SparseArray<TableInfo>();
    protected final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    
    /**
     * An unmatched URI gives UriMatcher.NO_MATCH, finds no entry and throws. Example: the first
     * table gets codes 100 and 101, so .../name/7 matches 101, 101 % 100 is 1, and the builder
     * gets identifier=? with argument 7.
     */
    private QueryBuilder buildQuery(Uri uri) {
        final QueryBuilder builder = new QueryBuilder();
        final int match = uriMatcher.match(uri);
        final TableInfo table = tableInfos.get(match);

        if (table == null) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        builder.table(table.getTableName());
        // 单条记录的uri带有id路径段
        if (match % BASE_TABLE > 0) {
            final String id = uri.getPathSegments().get(1);
            builder.where(table.getIdentifier() + "=?", id);
        }
        return builder;
    }
    
    private synchronized void initialize() {
        if (dbHelper == null) {
            dbHelper = AbsApplication.getInstance().getDatabase();

            Object[] tables = DatabaseHelper.getTables();
            for (int i = 0; i < tables.length; i++) {
                int matchCode = (i + 1) * BASE_TABLE;
                TableInfo table = (TableInfo) tables[i];

                uriMatcher.addURI("com.baidu.pandayoyo.db", table.getTableName(), matchCode);
                tableInfos.put(matchCode, table);
                matchCode++;
                uriMatcher.addURI("com.baidu.pandayoyo.db", table.getTableName() + "/*", matchCode);
                tableInfos.put(matchCode, table);
            }
        }
    }
    
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Each entry point initializes first because onCreate does no setup.
        initialize();
        
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        QueryBuilder builder = buildQuery(uri);
        // The caller's selection is added to the builder after any id condition from the URI, and
        // the affected count is returned unchanged.
        int affected = builder.where(selection, selectionArgs).delete(db);
        // Observers of this URI are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return affected;
    }

    @Override
    public String getType(Uri uri) {
        initialize();
        final int match = uriMatcher.match(uri);
        final TableInfo table = tableInfos.get(match);

        if (table == null) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Example: code 100 gives dirType, code 101 gives itemType.
        return (match % BASE_TABLE == 0) ? (table.dirType) : (table.itemType);
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        initialize();
        Uri result = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int match = uriMatcher.match(uri);
        TableInfo table = tableInfos.get(match);

        if (table == null) {
            throw new UnsupportedOperationException("Unknown uri:" + uri);
        }
        // Collection and item URIs both insert into the table; insertOrThrow lets SQL errors
        // propagate, which DbOperations.insert turns into false.
        db.insertOrThrow(table.getTableName(), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI appends the identifier column's value taken from the given values; the
        // row id returned by insertOrThrow is not used.
        result = table.contentUri.buildUpon().appendPath(values.getAsString(table.getIdentifier())).build();

        return result;
    }

    @Override
    public boolean onCreate() {
        // Returns true without touching the database; setup waits for initialize.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        initialize();
        // Reads use the readable database, while every write uses the writable one.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        QueryBuilder builder = buildQuery(uri);
        return builder.where(selection, selectionArgs).query(db, projection, sortOrder);
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        initialize();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        QueryBuilder builder = buildQuery(uri);

        int affected = builder.where(selection, selectionArgs).update(db, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return affected;
    }

}
