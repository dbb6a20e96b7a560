/*
 * Names the pandayoyo.db database and, in registerTables, requests the RecommendTable and
 * RecordTable definitions through getTable.
 */
package com.baidu.pandayoyo.db;

import android.content.Context;

public class DBHelper extends DatabaseHelper {

    private static final String DATABASE_NAME = "pandayoyo.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME);
    }

    @Override
    protected void registerTables() {
        getTable(RecommendTable.class);
        getTable(RecordTable.class);
    }

}
