/*
 * Wraps one private SharedPreferences file named "obvimex" behind a single process-wide instance.
 * init must run before getInstance, because until then getInstance returns null. Every write uses
 * apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.obvimex.www.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and user data, in one SharedPreferences file.
 */
public class SPManager {
    /**
     * Null until init runs; each call to init replaces it.
     */
    private static SPManager instance;
    private final SharedPreferences sp;

    private SPManager(Context context) {
        sp = context.getSharedPreferences("obvimex", Context.MODE_PRIVATE);
    }

    /**
     * Called once by the Application before any screen reads a value.
     */
    public static void init(Context context) {
        // Keeping the application context means the instance holds no Activity.
        instance = new SPManager(context.getApplicationContext());
    }

    public static SPManager getInstance() {
        return instance;
    }

    /**
     * defValue is returned when the key is missing. Reading a key stored with another type throws
     * a ClassCastException, and this holds for each getter.
     */
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Each put opens its own editor and applies it. A series of puts therefore makes separate
        // commits, not one batch.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
