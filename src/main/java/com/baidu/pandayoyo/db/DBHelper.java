package com.baidu.pandayoyo.db;

import android.content.Context;

public class DBHelper extends ADBHelper {

    private static final String DATABASE_NAME = "pandayoyo.db";
    /**
     * Raising this makes onUpgrade drop and recreate all registered tables, losing stored rows.
     */
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }

    @Override
    protected void buildSubTables() {
        addTableInfo(RecommendTable.class);
    }

}
