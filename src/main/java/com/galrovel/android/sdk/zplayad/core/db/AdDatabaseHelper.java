package com.galrovel.android.sdk.zplayad.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SDK数据库，保存下载记录表downloadlist
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {

    private static AdDatabaseHelper mInstance;

    private AdDatabaseHelper(Context context) {
        super(context, "zplayad.db", null, 1);
    }

    public static synchronized AdDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AdDatabaseHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downloadlist (id INTEGER PRIMARY KEY AUTOINCREMENT, downloadid TEXT, adid TEXT,"
                + " requestid TEXT, requestbackdata TEXT, resurl TEXT, path TEXT, status INTEGER, packagename TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
