package com.galrovel.android.sdk.zplayad.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrovel.android.sdk.zplayad.core.db.AdDatabaseHelper;
import com.galrovel.android.sdk.zplayad.core.download.DownloadRecord;

/**
 * Static helpers over one SharedPreferences file, plus a singleton wrapping the downloadlist
 * table.
 */
public class AdStore {

    public static String getPrefString(final Context context, final String key) {
        // Missing string keys read as an empty string. Missing int keys read as -1.
        return AdStore.getPrefs(context).getString(key, "");
    }

    public static int getPrefInt(final Context context, final String key) {
        return AdStore.getPrefs(context).getInt(key, -1);
    }

    public static void putPrefString(final Context context, final String key, final String value) {
        // commit writes synchronously and blocks the calling thread until the value is stored.
        AdStore.getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putPrefInt(final Context context, final String key, final int value) {
        AdStore.getPrefs(context).edit().putInt(key, value).commit();
    }

    private static SharedPreferences getPrefs(final Context context) {
        // The context is kept only for PrefsHolder. That class initializes once, on first use, so
        // the preferences file is opened with the context from the first call, and later contexts
        // do not change it.
        appContext = context;
        return PrefsHolder.getPreferences();
    }

    private static Context appContext;

    public static final class PrefsHolder {
        private static SharedPreferences sp = appContext.getSharedPreferences("Z_AD_CONGIF",
                Context.MODE_PRIVATE);

        public static SharedPreferences getPreferences() {
            return sp;
        }
    }

    private static AdStore mInstance;

    private SQLiteDatabase mSqLiteDatabase;

    public static AdStore getInstance(Context context) {
        // Created lazily. The context from the first call opens the database, and contexts passed
        // later are ignored.
        if (mInstance == null) {
            mInstance = new AdStore(context);
        }
        return mInstance;
    }

    private AdStore(Context context) {
        this.mSqLiteDatabase = AdDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * 根据指定键查询下载记录
     * 
     * @param col 字段
     * @param key 值
     * @return 下载记录
     */
    public DownloadRecord queryDownload(String col, String key) {
        DownloadRecord record = null;
        // col is concatenated into the selection and must be a real column name, while key is
        // bound as an argument. Only the first matching row is read, and the cursor is closed on
        // both paths.
        Cursor cursor = mSqLiteDatabase.query("downloadlist", null, col + "=?",
                new String[] {
                    key
        }, null, null, null);
        if (cursor.moveToNext()) {
            record = new DownloadRecord();
            record.setId(cursor.getInt(cursor.getColumnIndex("id")));
            record.setDownloadId(cursor.getString(cursor.getColumnIndex("downloadid")));
            record.setAdId(cursor.getString(cursor.getColumnIndex("adid")));
            record.setRequestId(cursor.getString(cursor.getColumnIndex("requestid")));
            record.setRequestBackData(cursor.getString(
                    cursor.getColumnIndex("requestbackdata")));
            record.setResUrl(cursor.getString(cursor.getColumnIndex("resurl")));
            record.setSavePath(cursor.getString(cursor.getColumnIndex("path")));
            record.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            record.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
            cursor.close();
        } else {
            cursor.close();
        }
        return record;
    }

    /**
     * 新增下载记录
     * 
     * @param record 记录内容
     */
    public void insertDownload(DownloadRecord record) {
        // packagename is not written on insert. updateDownload sets it and stores an empty string
        // for null.
        ContentValues values = new ContentValues();
        values.put("downloadid", record.getDownloadId());
        values.put("adid", record.getAdId());
        values.put("requestid", record.getRequestId());
        values.put("requestbackdata", record.getRequestBackData());
        values.put("resurl", record.getResUrl());
        values.put("path", record.getSavePath());
        values.put("status", record.getStatus());
        mSqLiteDatabase.insert("downloadlist", null, values);
    }

    /**
     * 根据指定键删除下载记录
     * 
     * @param col 字段
     * @param key 值
     */
    public void deleteDownload(String col, String key) {
        // col is concatenated as in queryDownload. Every row whose value matches key is deleted.
        mSqLiteDatabase.delete("downloadlist", col + "=?", new String[] {
            key
        });
    }

    /**
     * 根据唯一id更新下载记录
     * 
     * @param record 记录内容
     */
    public void updateDownload(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("downloadid", record.getDownloadId());
        values.put("adid", record.getAdId());
        values.put("requestid", record.getRequestId());
        values.put("requestbackdata", record.getRequestBackData());
        values.put("resurl", record.getResUrl());
        values.put("path", record.getSavePath());
        values.put("status", record.getStatus());
        values.put("packagename",
                record.getPackageName() == null ? "" : record.getPackageName());

        // Rows are matched by id, and every listed column is overwritten, including blanks.
        mSqLiteDatabase.update("downloadlist", values,
                "id=?",
                new String[] {
                    String.valueOf(record.getId()) });
    }
}
