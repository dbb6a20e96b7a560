/*
 * Defines the loadrecommend table: its column names, its CREATE statement, and ggid as the column
 * that identifies a row in content URIs.
 */
package com.baidu.pandayoyo.db;

public class RecommendTable extends TableInfo {
    /**
     * Also the last path segment of contentUri and the suffix of the MIME types built in
     * TableInfo.
     */
    public static final String TABLE_RECOMMEND = "loadrecommend";
    public static final String GGID = "ggid";  //广告id
    public static final String SUBJECT = "subject";  //广告主题
    public static final String IMG = "img";  //广告图片
    public static final String STAT = "stat";
    public static final String URL = "url";  //广告链接
    public static final String STARTIME = "startime";  //广告开始时间
    public static final String ENDTIME = "endtime";  //广告终止时间
    public static final String PINURL = "pinurl";
    public static final String CLICKPINURL = "clickpingurl";  //点击地址
    public static final String ISNOW = "isnow";

    @Override
    public String getTableName() {
        return TABLE_RECOMMEND;
    }

    @Override
    public String createTableSql() {
        // Builds a table with an autoincrement _id key from BaseColumns, ten data columns and a
        // table-level UNIQUE(ggid) constraint after them; IF NOT EXISTS keeps a rerun from failing
        // when the table is already there.
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_RECOMMEND).append("(").append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(GGID).append(" INTEGER,")
                .append(SUBJECT).append(" TEXT,")
                .append(IMG).append(" TEXT,")
                .append(STAT).append(" INTEGER,")
                .append(URL).append(" TEXT,")
                .append(STARTIME).append(" LONG,")
                .append(ENDTIME).append(" LONG,")
                .append(PINURL).append(" TEXT,")
                .append(CLICKPINURL).append(" TEXT,")
                .append(ISNOW).append(" INTEGER,")
                .append(" UNIQUE(").append(GGID).append(")").append(")");
        return sb.toString();
    }

    /**
     * buildIdentifierUri appends this column's value to contentUri.
     */
    @Override
    public String getIdentifier() {
        return GGID;
    }
}
