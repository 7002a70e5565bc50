/*
 * Keeps one SharedPreferences file behind a shared instance that holds the application context, so
 * screens and services read and write the same keys. Every call whose context is usable replaces
 * the instance. Any other call returns the last instance, which is null if no usable context came
 * first.
 */
package com.mivalix.yzgkj.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

/**
 * The app's preferences ("share_pref_name", the file the screens also open directly), through
 * the application context.
 */
public class AppPreferences {
    private static final String NAME = "share_pref_name";

    private static AppPreferences instance;

    private final Context context;

    private AppPreferences(Context context) {
        this.context = context;
    }

    /**
     * A Service calls this in its constructor, before its base context is attached: it gets the
     * instance made from the application context that an earlier caller passed.
     */
    public static AppPreferences getInstance(Context context) {
        // A ContextWrapper without a base context would fail inside getApplicationContext, so it
        // skips the rebuild. Any other context, including one with a base, rebuilds the instance.
        if (!(context instanceof ContextWrapper) || ((ContextWrapper) context).getBaseContext() != null) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Looked up on each call. The platform caches the object per file name, so these reads see
     * writes made through the screens' direct access.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following get already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
