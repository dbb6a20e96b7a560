/*
 * Reads ad rows from the RecommendTable table through the inherited static query helper and maps
 * each row into an AdInfo. getAdList lists every ad, highest id first, with only id and image
 * filled. hasAd checks whether an id exists. The two active-ad methods pick one ad at random among
 * those whose start and end times bracket the current clock, and fill every column. The methods
 * share no state, and each opens and closes its own cursor within one call.
 */
package com.baidu.pandayoyo.db;

import android.content.Context;
import android.database.Cursor;

import com.baidu.pandayoyo.load.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Static query helpers over the RecommendTable table. Each method closes its cursor in finally and falls
 * back to an empty list, false or null if the query throws.
 */
public final class AdDao extends DbOperations<RecommendTable> {

    /**
     * Single instance, created on the first getInstance call.
     */
    private static AdDao instance;

    private AdDao() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdDao getInstance() {
        if (instance == null) {
            instance = new AdDao();
        }
        return instance;
    }


    /**
     * Builds the list in ggid descending order, so the highest id comes first. Only id and img are
     * set, and the other AdInfo fields keep their defaults. A table with no rows gives an empty
     * list, not null.
     */
    public static List<AdInfo> getAdList(final Context context) {
        Cursor cursor = null;
        final List<AdInfo> adInfos = new ArrayList<AdInfo>();
        try {
            // No selection and no selection arguments, so every row is returned.
            cursor = query(context, RecommendTable.class, null, null, "ggid desc");
            while (cursor != null && cursor.moveToNext()) {
                AdInfo adInfo = new AdInfo();
                adInfo.id = cursor.getInt(cursor.getColumnIndex("ggid"));
                adInfo.img = cursor.getString(cursor.getColumnIndex("img"));

                adInfos.add(adInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adInfos;
    }

    public static boolean hasAd(final Context context, final int id) {
        Cursor cursor = null;
        boolean result = false;
        try {
            // The id is bound as its decimal string, for example 42 becomes "42".
            cursor = query(context, RecommendTable.class, "ggid=?", new String[] {
                String.valueOf(id)
            }, null);
            // moveToFirst returns false on an empty cursor, so result stays false without reading
            // getCount.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getCount() > 0 ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static AdInfo getActiveAdAlt(final Context context) {
        Cursor cursor = null;
        AdInfo adInfo = null;
        try {
            // One timestamp in milliseconds is bound to both placeholders, so the start and end
            // checks use the same instant. Both bounds are strict, so an ad whose startime equals
            // now is not yet active.
            final String nowTime = String.valueOf(System.currentTimeMillis());
            cursor = query(context, RecommendTable.class, "startime<? and endtime>?", new String[] {
                nowTime, nowTime
            }, "ggid desc");

            if (cursor != null && cursor.getCount() > 0) {
                Random rad = new Random();
                // nextInt(n) gives 0 to n-1, so each active row is equally likely. With 3 matches
                // the pick is position 0, 1 or 2, and the ggid ordering only fixes which row each
                // number maps to.
                int randomInt = rad.nextInt(cursor.getCount());
                cursor.moveToPosition(randomInt);
                adInfo = new AdInfo();
                adInfo.id = cursor.getInt(cursor.getColumnIndex("ggid"));
                adInfo.subject = cursor.getString(cursor.getColumnIndex("subject"));
                adInfo.img = cursor.getString(cursor.getColumnIndex("img"));
                adInfo.stat = cursor.getInt(cursor.getColumnIndex("stat"));
                adInfo.url = cursor.getString(cursor.getColumnIndex("url"));
                adInfo.startTime = cursor.getLong(cursor.getColumnIndex("startime"));
                adInfo.endTime = cursor.getLong(cursor.getColumnIndex("endtime"));
                adInfo.pinUrl = cursor.getString(cursor.getColumnIndex("pinurl"));
                adInfo.clickPingUrl = cursor.getString(cursor.getColumnIndex("clickpingurl"));
                // Only a stored 1 gives true; 0 or any other number gives false.
                adInfo.isNow = cursor.getInt(cursor.getColumnIndex("isnow")) == 1 ? true
                    : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adInfo;
    }

    /**
     * Same selection, random pick and field mapping as getActiveAdAlt. Returns one currently
     * active ad with all columns filled, or null when none is active or the query throws.
     */
    public static AdInfo getActiveAd(final Context context) {
        Cursor cursor = null;
        AdInfo adInfo = null;
        try {
            final String nowTime = String.valueOf(System.currentTimeMillis());
            cursor = query(context, RecommendTable.class, "startime<? and endtime>?", new String[] {
                nowTime, nowTime
            }, "ggid desc");

            if (cursor != null && cursor.getCount() > 0) {
                Random rad = new Random();
                int randomInt = rad.nextInt(cursor.getCount());
                cursor.moveToPosition(randomInt);
                adInfo = new AdInfo();
                adInfo.id = cursor.getInt(cursor.getColumnIndex("ggid"));
                adInfo.subject = cursor.getString(cursor.getColumnIndex("subject"));
                adInfo.img = cursor.getString(cursor.getColumnIndex("img"));
                adInfo.stat = cursor.getInt(cursor.getColumnIndex("stat"));
                adInfo.url = cursor.getString(cursor.getColumnIndex("url"));
                adInfo.startTime = cursor.getLong(cursor.getColumnIndex("startime"));
                adInfo.endTime = cursor.getLong(cursor.getColumnIndex("endtime"));
                adInfo.pinUrl = cursor.getString(cursor.getColumnIndex("pinurl"));
                adInfo.clickPingUrl = cursor.getString(cursor.getColumnIndex("clickpingurl"));
                adInfo.isNow = cursor.getInt(cursor.getColumnIndex("isnow")) == 1 ? true
                    : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adInfo;
    }
}
