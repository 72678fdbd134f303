/*
 * Static helpers over one private SharedPreferences file, keyed by each Prefkey constant's name().
 * Every call fetches the file again through eMerchant's application context. Writes go through
 * apply(), which updates memory at once and saves to disk in the background.
 */
package com.sytevo.emerchant.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytevo.emerchant.eMerchant;

/**
 * The app's settings, one SharedPreferences file keyed by Prefkey names.
 */
public class Preferences {

    private static final String FILE_NAME = "emerchant_preferences";

    /**
     * Needs eMerchant.onCreate to have run, because getContext returns the instance stored there
     * and is null before that.
     */
    private static SharedPreferences get() {
        return eMerchant.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives null when the key was never set or was removed.
     */
    public static String getString(Prefkey key) {
        return getString(key, null);
    }

    public static String getString(Prefkey key, String defaultValue) {
        return get().getString(key.name(), defaultValue);
    }

    public static void setString(Prefkey key, String value) {
        get().edit().putString(key.name(), value).apply();
    }

    public static void setBoolean(Prefkey key, boolean value) {
        get().edit().putBoolean(key.name(), value).apply();
    }

    /**
     * Distinguishes a key stored with any value, even an empty one, from a key never stored.
     */
    public static boolean contains(Prefkey key) {
        return get().contains(key.name());
    }

    public static void remove(Prefkey key) {
        get().edit().remove(key.name()).apply();
    }
}
