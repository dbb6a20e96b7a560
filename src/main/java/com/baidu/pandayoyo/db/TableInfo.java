/*
 * Base for table definitions: a subclass supplies the name, CREATE SQL and identifying column, and
 * gets a content URI and MIME types built from the name.
 */
package com.baidu.pandayoyo.db;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

public abstract class TableInfo implements BaseColumns {
	/**
	 * These initializers run in TableInfo's constructor before subclass fields are set, so
	 * getTableName must not depend on instance fields.
	 */
	public final Uri contentUri = ADBProvider.contentUri.buildUpon()
			.appendPath(getTableName()).build();
	public final String dirType = "vnd.android.cursor.dir/vnd.gameboxforum."
			+ getTableName();
	public final String itemType = "vnd.android.cursor.item/vnd.gameboxforum."
			+ getTableName();

	public abstract String getTableName();

	public abstract String createTableSql();

	public abstract String getIdentifier();

	/**
	 * 根据表的唯一标识构建Uri
	 */
	public Uri buildIdentifierUri(ContentValues values) {
		// For example, ggid 5 in values gives contentUri with "/5" appended.
		return contentUri.buildUpon()
				.appendPath(values.getAsString(getIdentifier())).build();
	}

}
