/*
 * Reads and writes keys in the private preferences file "MarathiMovies", such as coins, progress
 * and the saved number. Each accessor first calls connectDB to fetch the preferences and a fresh
 * editor. Setters then call closeDB, which commits synchronously, so each value is stored when the
 * setter returns; every getter except getLong also commits its empty editor. Missing keys read as
 * 0 for ints and longs, 1 for versions, false for booleans and an empty string for strings.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
    private static final String PREFS_NAME = "MarathiMovies";

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Leaves the context null; every accessor goes through connectDB, which reads the context, so
     * callers need the Context constructor.
     */
    public SharedPreferenceManager() {
        super();
    }

    public SharedPreferenceManager(Context c) {
        context = c;
    }

    //////////////////////////////////////////////////////////////////
    // DB Connection
    //////////////////////////////////////////////////////////////////

    public void connectDB() {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void closeDB() {
        editor.commit();
    }

    //////////////////////////////////////////////////////////////////
    // Parameter Setting
    //////////////////////////////////////////////////////////////////

    public void setInt(String key, int value) {
        connectDB();
        editor.putInt(key, value);
        closeDB();
    }

    public int getInt(String key) {
        connectDB();
        int pref_var;
        pref_var = prefs.getInt(key, 0);
        closeDB();
        return pref_var;
    }

    /**
     * Same storage as getInt, but a missing key reads as 1.
     */
    public int getVersion(String key) {
        connectDB();
        int pref_var;
        pref_var = prefs.getInt(key, 1);
        closeDB();
        return pref_var;
    }

    public void setVersion(String key, int value) {
        connectDB();
        editor.putInt(key, value);
        closeDB();
    }

    public void setBoolean(String key, boolean value) {
        connectDB();
        editor.putBoolean(key, value);
        closeDB();
    }

    public boolean getBoolean(String key) {
        connectDB();
        boolean prefs_boolean;
        prefs_boolean = prefs.getBoolean(key, false);
        closeDB();
        return prefs_boolean;
    }

    public void setString(String key, String value) {
        connectDB();
        editor.putString(key, value);
        closeDB();
    }

    public String getString(String key) {
        connectDB();
        String prefs_string;
        prefs_string = prefs.getString(key, "");
        closeDB();
        return prefs_string;
    }

    public void setLong(String key, long value) {
        connectDB();
        editor.putLong(key, value);
        closeDB();
    }

    public long getLong(String key) {
        connectDB();
        return prefs.getLong(key, 0);
    }
}
