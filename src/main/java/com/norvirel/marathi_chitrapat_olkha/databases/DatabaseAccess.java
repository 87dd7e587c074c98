/*
 * Reads movie names from an SQLite database shipped with the app and opened through
 * SQLiteAssetHelper. Callers get the shared instance and call open() first. After that, getNames
 * lists every name in a table in id order, and getMovieName gives one name by id.
 */
package com.norvirel.marathi_chitrapat_olkha.databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {

    private static DatabaseAccess sInstance;

    private final Context mContext;
    private final DatabaseOpenHelper mOpenHelper;
    private SQLiteDatabase mDatabase;

    private DatabaseAccess(Context context) {
        mContext = context;
        mOpenHelper = new DatabaseOpenHelper(context);
    }

    // One instance per application context; the table names passed in come from the app itself.
    public static DatabaseAccess getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the cached instance with a new one.
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new DatabaseAccess(appContext);
        }
        return sInstance;
    }

    public void open() {
        // Must run before either query method, since both use mDatabase directly.
        mDatabase = mOpenHelper.getWritableDatabase();
    }

    public List<String> getNames(String table) {
        List<String> names = new ArrayList<>();
        // Column 0 is name, the only column selected.
        Cursor cursor = mDatabase.rawQuery("SELECT name FROM " + table + " ORDER BY id", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    public String getMovieName(String table, int id) {
        String name = null;
        // The id is bound as a query argument. The table name can't be bound that way, so it is
        // joined into the SQL text.
        Cursor cursor = mDatabase.rawQuery("SELECT name FROM " + table + " WHERE id = ?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        }
        cursor.close();
        // Null when no row has that id.
        return name;
    }

    private static class DatabaseOpenHelper extends SQLiteAssetHelper {
        private static final String DATABASE_NAME = "movies.db";
        /**
         * SQLiteAssetHelper copies movies.db out of the app's assets on first open. The version
         * number is what it compares to decide whether an upgrade is needed.
         */
        private static final int DATABASE_VERSION = 1;

        DatabaseOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
    }
}
