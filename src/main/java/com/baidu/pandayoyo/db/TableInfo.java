package com.baidu.pandayoyo.db;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

public abstract class TableInfo implements BaseColumns {
	/**
	 * These fields call getTableName() while TableInfo is being constructed, before subclass
	 * fields are set, so it must return a constant.
	 */
	public final Uri CONTENT_URI = ADBProvider.BASE_CONTENT_URI.buildUpon()
			.appendPath(getTableName()).build();
	public final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.gameboxforum."
			+ getTableName();
	public final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gameboxforum."
			+ getTableName();

	public abstract String getTableName();

	public abstract String createTableSql();

	public abstract String getIdentifier();

	/**
	 * 根据表的唯一标识构建Uri
	 */
	public Uri buildIdentifierUri(ContentValues values) {
		// For example, ggid 5 in values gives CONTENT_URI with "/5" appended.
		return CONTENT_URI.buildUpon()
				.appendPath(values.getAsString(getIdentifier())).build();
	}

}
