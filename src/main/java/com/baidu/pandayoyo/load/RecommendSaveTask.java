/*
 * Runs off the main thread to sync the ad table with a parsed response. Each AdInfo is inserted or
 * updated by its ggid, and rows whose end time has passed are deleted. Then every remaining ad row
 * without an image file has its image fetched, checked by file signature and saved through
 * LoadImageStorage. The image pass reads the list back from AdDao, so it also retries images for
 * ads stored by earlier runs.
 */
package com.baidu.pandayoyo.load;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.baidu.pandayoyo.db.AdDao;
import com.baidu.pandayoyo.db.RecommendTable;
import com.baidu.pandayoyo.util.EncodeUtil;
import com.baidu.pandayoyo.util.NetworkUtil;

import java.io.File;
import java.util.List;

final class RecommendSaveTask extends AsyncTask<LoadRecommendResponse, Void, Void>
{
	final LoadRecommendManager manager;
	private Context				context;


	public RecommendSaveTask(LoadRecommendManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}


	@Override
	protected final Void doInBackground(LoadRecommendResponse... params) {
        try {
            // Saving recommend data into database
            List<AdInfo> recommendList = params[0].items;
            // Rows are keyed by id: an id unknown to hasAd gets a full insert including ggid,
            // while a known id has every other column overwritten through the ggid=? clause.
            for (int i = 0; i < recommendList.size(); i++) {
                AdInfo recommendInfo = recommendList.get(i);
                if (!AdDao.getInstance().hasAd(context, recommendInfo.id)) {
                    ContentValues values = new ContentValues();
                    values.put("ggid", Integer.valueOf(recommendInfo.id));
                    values.put("subject", recommendInfo.subject);
                    values.put("img", recommendInfo.img);
                    values.put("stat", Integer.valueOf(recommendInfo.stat));
                    values.put("url", recommendInfo.url);
                    values.put("startime", Long.valueOf(recommendInfo.startTime));
                    values.put("endtime", Long.valueOf(recommendInfo.endTime));
                    values.put("pinurl", recommendInfo.pinUrl);
                    values.put("clickpingurl", recommendInfo.clickPingUrl);
                    values.put("isnow", Integer.valueOf(recommendInfo.isNow ? 1 : 0));
                    AdDao.getInstance().insert(context, RecommendTable.class, values);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("subject", recommendInfo.subject);
                    values.put("img", recommendInfo.img);
                    values.put("stat", Integer.valueOf(recommendInfo.stat));
                    values.put("url", recommendInfo.url);
                    values.put("startime", Long.valueOf(recommendInfo.startTime));
                    values.put("endtime", Long.valueOf(recommendInfo.endTime));
                    values.put("pinurl", recommendInfo.pinUrl);
                    values.put("clickpingurl", recommendInfo.clickPingUrl);
                    values.put("isnow", Integer.valueOf(recommendInfo.isNow ? 1 : 0));
                    AdDao.getInstance().update(context, RecommendTable.class, values, "ggid=?", new String[] {
                            String.valueOf(recommendInfo.id)
                    });
                }
            }
            // Delete all overdue recommend data
            AdDao.getInstance().delete(context, RecommendTable.class, "endtime < ?", new String[] {
                    String.valueOf(System.currentTimeMillis())
            });
            // Download the images that are not cached yet
            List<AdInfo> adList = AdDao.getInstance().getAdList(context);
            // The delete above runs first, so no image is fetched for an ad whose endtime is
            // already past; an ad parsed without endtime has 0 there and is removed.
            for (int i = 0; i < adList.size(); i++) {
                AdInfo adInfo = adList.get(i);
                File file = LoadImageStorage.getImageFile(context, adInfo);
                // An existing file counts as cached and is not fetched again.
                if (!file.exists()) {
                    if (!EncodeUtil.isEmpty(adInfo.img)) {
                        try {
                            // A null byte array makes checkType throw NullPointerException, which
                            // the inner catch absorbs, and the loop moves on to the next ad.
                            byte[] bytes = NetworkUtil.fetchBytes(context, adInfo.img);
                            String type = checkType(bytes);
                            // The MIME string serves only as a yes/no test: bytes with none of the
                            // four known signatures are not saved.
                            if (type != null) {
                                LoadImageStorage
                                        .saveImage(context, bytes, LoadImageStorage.getImageFile(context, adInfo));
                            }
                        } catch (Exception e) {
                            // A failure for one ad is printed and skipped; an exception outside
                            // this inner try ends the whole task through the outer catch.
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		return null;
	}


	/**
	 * Returns a MIME string from the leading bytes, or null if the array is too short or
	 * unrecognised; each length check comes before the indexing, so short arrays cannot go out of
	 * bounds.
	 */
	private String checkType(byte[] bytes) {
		// JPEG
		if (bytes.length >= 2 && bytes[0] == (byte) 0xff && bytes[1] == (byte) 0xd8) {
			return "image/jpeg";
		}

		// GIF
		if (bytes.length >= 6
				&& bytes[0] == 'G'
				&& bytes[1] == 'I'
				&& bytes[2] == 'F'
				&& bytes[3] == '8'
				&& (bytes[4] == '7' || bytes[4] == '9')
				&& bytes[5] == 'a') {
			return "image/gif";
		}

		// PNG
		if (bytes.length >= 8
				&& bytes[0] == (byte) 0x89
				&& bytes[1] == 'P'
				&& bytes[2] == 'N'
				&& bytes[3] == 'G'
				&& bytes[4] == 0xd
				&& bytes[5] == 0xa
				&& bytes[6] == 0x1a
				&& bytes[7] == 0xa) {
			return "image/png";
		}

		// BMP
		if (bytes.length >= 2 && bytes[0] == 'B' && bytes[1] == 'M') {
			// Only two bytes are checked for BMP, so any data starting with those two characters
			// passes.
			return "application/x-bmp";
		}

		return null;
	}
}
