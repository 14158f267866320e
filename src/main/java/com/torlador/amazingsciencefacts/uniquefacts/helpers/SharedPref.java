/*
 * Wraps one private SharedPreferences file with typed boolean and int getters and setters. Callers
 * supply the keys and a default for each read, and a missing key returns that default.
 */
package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SharedPref {

    private static final String PREF_NAME = "science_facts_pref";
    private final SharedPreferences mPreferences;

    private SharedPref(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPref getInstance(Context context) {
        // Each call builds a new wrapper around the application context, so no activity is held.
        // The platform returns the same preferences object for the same file name.
        return new SharedPref(context.getApplicationContext());
    }

    public void savePref(String key, boolean value) {
        // apply changes memory at once and writes to disk in the background, so a read that
        // follows sees the new value.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void savePref(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBooleanPref(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public int getIntPref(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }
}
