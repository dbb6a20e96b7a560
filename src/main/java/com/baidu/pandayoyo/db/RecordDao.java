/*
 * Reads and writes envelope records in the table described by RecordTable, using the inherited
 * static resolver helpers. Each loader maps cursor rows into EnvelopeRecord objects column by
 * column, closes the cursor in a finally block and returns whatever rows were read before any
 * exception. Money is stored as a float and handed back as its string form, and the uploaded flag
 * is stored as 1 or 0.
 */
package com.baidu.pandayoyo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class RecordDao extends DbOperations<RecordTable> {
	
    private static RecordDao instance;
    
    /**
     * Creates the single instance on first call; the data methods are static and do not need it.
     */
    public static RecordDao getInstance() {
        if (instance == null) {
            instance = new RecordDao();
        }
        return instance;
    }
    
    // 最多读取最近的20条记录
    public static List<EnvelopeRecord> loadRecent(Context context) {
        List<EnvelopeRecord> list = new ArrayList<EnvelopeRecord>();
        
        Cursor cursor = null;
        
        try {
            // Sorted by _id descending, so the highest ids come first.
            cursor = query(context, RecordTable.class, null, null, "_id desc limit 20");
        
            while (cursor != null && cursor.moveToNext()) {
                EnvelopeRecord r = new EnvelopeRecord();
                r.id = cursor.getInt(cursor.getColumnIndex("_id"));
                r.type = cursor.getInt(cursor.getColumnIndex("type"));
                r.time  = cursor.getLong(cursor.getColumnIndex("time"));
                // The value makes a round trip through float: a stored "12.5" reads back as
                // "12.5", while "3" reads back as "3.0".
                r.money = String.valueOf(cursor.getFloat(cursor.getColumnIndex("money")));
                r.uploaded = cursor.getInt(cursor.getColumnIndex("isuploaded")) == 1;
                
                list.add(r);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    public static void insert(Context context, EnvelopeRecord info) {

        ContentValues values = new ContentValues();
        values.put("type", info.type);
        values.put("time", info.time);
        // Float.valueOf throws for a null or non-numeric money string, and it does so here, before
        // the helper's try block, so that exception reaches the caller.
        values.put("money", Float.valueOf(info.money));
        values.put("isuploaded", info.uploaded ? 1 : 0);
        // Resolves to the inherited three-argument helper; its success flag is ignored, so only
        // the printed stack trace shows a failed insert.
        insert(context, RecordTable.class, values);
    }
    
    public static List<EnvelopeRecord> loadUnuploaded(Context context) {
        List<EnvelopeRecord> list = new ArrayList<EnvelopeRecord>();

        Cursor cursor = null;
        
        try {
            // No sort order is given, so rows come back in whatever order the database returns
            // them.
            cursor = query(context, RecordTable.class, "isuploaded = 0", null, null);
        
            while (cursor != null && cursor.moveToNext()) {
                EnvelopeRecord r = new EnvelopeRecord();
                r.id = cursor.getInt(cursor.getColumnIndex("_id"));
                r.type = cursor.getInt(cursor.getColumnIndex("type"));
                r.time  = cursor.getLong(cursor.getColumnIndex("time"));
                r.money = String.valueOf(cursor.getFloat(cursor.getColumnIndex("money")));
                r.uploaded = cursor.getInt(cursor.getColumnIndex("isuploaded")) == 1;
                
                list.add(r);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Counts by fetching every row and reading getCount; a null cursor or any exception yields 0.
     */
    public static int count(Context context) {
        Cursor cursor = null;
        try {
            if ((cursor = query(context, RecordTable.class, null, null, null)) != null) {
                return cursor.getCount();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
    
    private RecordDao() { }
}
