/*
 * Singleton that stores recommendation entries in the loadrecommend table and reads them back,
 * using the insert, update, query and delete methods inherited from DAO. Rows are identified by
 * ggid, which the table keeps unique, so an existing ggid is changed through updateLoadRecommend
 * rather than added again. The time-based reads and the cleanup compare startime and endtime with
 * System.currentTimeMillis, which treats both columns as epoch milliseconds.
 */
package com.baidu.pandayoyo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.baidu.pandayoyo.load.LoadRecommendEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecommendManager extends DAO<RecommendTable> {

    private static RecommendManager instance;

    private RecommendManager() {
    }

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static RecommendManager getInstance() {
        if (instance == null) {
            instance = new RecommendManager();
        }
        return instance;
    }

    /**
     * 添加Recommend
     */
    public void addLoadRecommend(Context context, LoadRecommendEntity recommend) {
        // Copies every entity field into a new row; the boolean isnow is stored as 1 or 0.
        ContentValues values = new ContentValues();
        values.put(RecommendTable.GGID, recommend.ggid);
        values.put(RecommendTable.SUBJECT, recommend.subject);
        values.put(RecommendTable.IMG, recommend.img);
        values.put(RecommendTable.STAT, recommend.stat);
        values.put(RecommendTable.URL, recommend.url);
        values.put(RecommendTable.STARTIME, recommend.startime);
        values.put(RecommendTable.ENDTIME, recommend.endtime);
        values.put(RecommendTable.PINURL, recommend.pinurl);
        values.put(RecommendTable.CLICKPINURL, recommend.clickpingurl);
        values.put(RecommendTable.ISNOW, recommend.isnow ? 1 : 0);
        // The table's UNIQUE(ggid) constraint rejects a second row whose ggid is already stored.
        insert(context, RecommendTable.class, values);
    }

    /**
     * 修改Recommend
     */
    public void updateLoadRecommend(Context context, LoadRecommendEntity recommend) {
        // Writes every field except ggid, which serves only to select the row to change.
        ContentValues values = new ContentValues();
        values.put(RecommendTable.SUBJECT, recommend.subject);
        values.put(RecommendTable.IMG, recommend.img);
        values.put(RecommendTable.STAT, recommend.stat);
        values.put(RecommendTable.URL, recommend.url);
        values.put(RecommendTable.STARTIME, recommend.startime);
        values.put(RecommendTable.ENDTIME, recommend.endtime);
        values.put(RecommendTable.PINURL, recommend.pinurl);
        values.put(RecommendTable.CLICKPINURL, recommend.clickpingurl);
        values.put(RecommendTable.ISNOW, recommend.isnow ? 1 : 0);
        // The row whose ggid equals the entity's ggid is updated; when none matches, nothing
        // changes.
        update(context, RecommendTable.class, values, RecommendTable.GGID + "=?", new String[]{String.valueOf(recommend.ggid)});
    }

    /**
     * 判断该Recommend是否已存在
     */
    public boolean isExistLoadRecommend(Context context, int ggid) {
        Cursor cursor = null;
        boolean result = false;
        try {
            // Selects all columns of the rows with the given ggid.
            cursor = query(context, RecommendTable.class, null, RecommendTable.GGID + "=?", new String[]{String.valueOf(ggid)}, null);
            if (cursor != null) {
                // moveToFirst returns true only for a non-empty cursor, so any matching row gives
                // true and no match leaves false.
                if (cursor.moveToFirst()) {
                    if (cursor.getCount() > 0) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
        } catch (Exception e) {
            // A failed query is printed and reported as false.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 清除过期的advert
     */
    public void clearValidLoadRecommend(Context context) {
        // Deletes rows whose end time has already passed, for example endtime 1000 against a
        // current time of 2000.
        delete(context, RecommendTable.class, RecommendTable.ENDTIME + " < ?", new String[]{String.valueOf(System.currentTimeMillis())});
    }

    /**
     * 得到所有Recommend实体类
     */
    public List<LoadRecommendEntity> getRecommends(Context context) {
        // Returns an empty list when there are no rows or the query fails.
        List<LoadRecommendEntity> recommends = new ArrayList<LoadRecommendEntity>();
        Cursor cursor = null;
        try {
            // No filter; rows come in descending ggid order, highest first.
            cursor = query(context, RecommendTable.class, null, null, null, RecommendTable.GGID + " desc");
            while (cursor != null && cursor.moveToNext()) {
                LoadRecommendEntity entity = new LoadRecommendEntity();
                // Only ggid and img are filled; the other entity fields keep their defaults.
                entity.ggid = cursor.getInt(cursor.getColumnIndex(RecommendTable.GGID));
                entity.img = cursor.getString(cursor.getColumnIndex(RecommendTable.IMG));
                recommends.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recommends;
    }

    /**
     * 得到可用的Recommend实体类
     */
    public LoadRecommendEntity getValidLoadRecommendEntity(Context context) {
        LoadRecommendEntity recommendEntity = null;
        Cursor cursor = null;
        try {
            // One timestamp serves as both bounds, so the window is checked at a single instant.
            String currentTime = String.valueOf(System.currentTimeMillis());
            // Matches rows whose window strictly contains now: startime before it and endtime
            // after it.
            cursor = query(context, RecommendTable.class, null, RecommendTable.STARTIME + "<? and " + RecommendTable.ENDTIME + ">?", new String[]{currentTime, currentTime}, RecommendTable.GGID + " desc");
            if (cursor != null && cursor.getCount() > 0) {
                // Picks one matching row at random; with 3 rows, nextInt(3) yields 0, 1 or 2, and
                // moveToPosition then moves to that row.
                int i = new Random().nextInt(cursor.getCount());
                cursor.moveToPosition(i);
                recommendEntity = new LoadRecommendEntity();
                recommendEntity.ggid = cursor.getInt(cursor.getColumnIndex(RecommendTable.GGID));
                recommendEntity.subject = cursor.getString(cursor.getColumnIndex(RecommendTable.SUBJECT));
                recommendEntity.img = cursor.getString(cursor.getColumnIndex(RecommendTable.IMG));
                recommendEntity.stat = cursor.getInt(cursor.getColumnIndex(RecommendTable.STAT));
                recommendEntity.url = cursor.getString(cursor.getColumnIndex(RecommendTable.URL));
                recommendEntity.startime = cursor.getLong(cursor.getColumnIndex(RecommendTable.STARTIME));
                recommendEntity.endtime = cursor.getLong(cursor.getColumnIndex(RecommendTable.ENDTIME));
                recommendEntity.pinurl = cursor.getString(cursor.getColumnIndex(RecommendTable.PINURL));
                recommendEntity.clickpingurl = cursor.getString(cursor.getColumnIndex(RecommendTable.CLICKPINURL));
                // A stored 1 becomes true and any other value false.
                recommendEntity.isnow = cursor.getInt(cursor.getColumnIndex(RecommendTable.ISNOW)) == 1 ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when no entry is active now or the query fails.
        return recommendEntity;
    }

    /**
     * 得到当前正在执行的Recommend
     */
    public LoadRecommendEntity getNowLoadRecommendEntity(Context context) {
        LoadRecommendEntity recommendEntity = null;
        Cursor cursor = null;
        try {
            String currentTime = String.valueOf(System.currentTimeMillis());
            // Runs the same time-window query as getValidLoadRecommendEntity; isnow is read into
            // the entity but is not part of the filter.
            cursor = query(context, RecommendTable.class, null, RecommendTable.STARTIME + "<? and " + RecommendTable.ENDTIME + ">?", new String[]{currentTime, currentTime}, RecommendTable.GGID + " desc");
            if (cursor != null && cursor.getCount() > 0) {
                // As above, one active row is chosen at random, so repeated calls can return
                // different entries.
                int i = new Random().nextInt(cursor.getCount());
                cursor.moveToPosition(i);
                recommendEntity = new LoadRecommendEntity();
                recommendEntity.ggid = cursor.getInt(cursor.getColumnIndex(RecommendTable.GGID));
                recommendEntity.subject = cursor.getString(cursor.getColumnIndex(RecommendTable.SUBJECT));
                recommendEntity.img = cursor.getString(cursor.getColumnIndex(RecommendTable.IMG));
                recommendEntity.stat = cursor.getInt(cursor.getColumnIndex(RecommendTable.STAT));
                recommendEntity.url = cursor.getString(cursor.getColumnIndex(RecommendTable.URL));
                recommendEntity.startime = cursor.getLong(cursor.getColumnIndex(RecommendTable.STARTIME));
                recommendEntity.endtime = cursor.getLong(cursor.getColumnIndex(RecommendTable.ENDTIME));
                recommendEntity.pinurl = cursor.getString(cursor.getColumnIndex(RecommendTable.PINURL));
                recommendEntity.clickpingurl = cursor.getString(cursor.getColumnIndex(RecommendTable.CLICKPINURL));
                recommendEntity.isnow = cursor.getInt(cursor.getColumnIndex(RecommendTable.ISNOW)) == 1 ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recommendEntity;
    }
}
