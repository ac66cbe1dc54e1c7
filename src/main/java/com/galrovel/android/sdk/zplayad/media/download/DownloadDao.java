package com.galrovel.android.sdk.zplayad.media.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrovel.android.sdk.zplayad.media.common.model.AppDownloadInfo;

/**
 * 视频广告的配置与下载记录
 */
public class DownloadDao {
	private static final String PREFS = "Z_AD_MEDIA_CONFIG";
	private static final String TABLE = "mediadownload";

	public static String getStringPref(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static long getLongPref(Context context, String key) {
		return prefs(context).getLong(key, 0L);
	}

	public static void putStringPref(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static DownloadDao instance;

	private final SQLiteDatabase db;

	public static synchronized DownloadDao getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDao(context.getApplicationContext());
		}
		return instance;
	}

	private DownloadDao(Context context) {
		db = new SQLiteOpenHelper(context, "zplayad_media.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, downloadid TEXT,"
						+ " appkey TEXT, uuid TEXT, requestid TEXT, adid TEXT, type TEXT, initbackdata TEXT,"
						+ " requestbackdata TEXT, savepath TEXT, status INTEGER, packagename TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/**
	 * 根据指定键查询下载记录, 没有时返回null
	 */
	public AppDownloadInfo queryDownload(String col, String key) {
		AppDownloadInfo info = null;
		Cursor cursor = db.query(TABLE, null, col + "=?", new String[] { key }, null, null, null);
		if (cursor.moveToNext()) {
			info = new AppDownloadInfo();
			info.setId(cursor.getInt(cursor.getColumnIndex("id")));
			info.setDownloadId(cursor.getString(cursor.getColumnIndex("downloadid")));
			info.setAppKey(cursor.getString(cursor.getColumnIndex("appkey")));
			info.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
			info.setRequestId(cursor.getString(cursor.getColumnIndex("requestid")));
			info.setAdId(cursor.getString(cursor.getColumnIndex("adid")));
			info.setType(cursor.getString(cursor.getColumnIndex("type")));
			info.setInitBackData(cursor.getString(cursor.getColumnIndex("initbackdata")));
			info.setRequestBackData(cursor.getString(cursor.getColumnIndex("requestbackdata")));
			info.setSavePath(cursor.getString(cursor.getColumnIndex("savepath")));
			info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			info.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
		}
		cursor.close();
		return info;
	}

	/** 新增下载记录 */
	public void insertDownload(AppDownloadInfo info) {
		db.insert(TABLE, null, values(info));
	}

	/** 根据唯一id更新下载记录 */
	public void updateDownload(AppDownloadInfo info) {
		db.update(TABLE, values(info), "id=?", new String[] { String.valueOf(info.getId()) });
	}

	/** 根据指定键删除下载记录 */
	public void deleteDownload(String col, String key) {
		db.delete(TABLE, col + "=?", new String[] { key });
	}

	private static ContentValues values(AppDownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("downloadid", info.getDownloadId());
		values.put("appkey", info.getAppKey());
		values.put("uuid", info.getUuid());
		values.put("requestid", info.getRequestId());
		values.put("adid", info.getAdId());
		values.put("type", info.getType());
		values.put("initbackdata", info.getInitBackData());
		values.put("requestbackdata", info.getRequestBackData());
		values.put("savepath", info.getSavePath());
		values.put("status", info.getStatus());
		values.put("packagename", info.getPackageName());
		return values;
	}
}
