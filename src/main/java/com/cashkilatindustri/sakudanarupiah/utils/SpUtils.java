/*
 * Static access to the private "config" preferences. init must run before get, which App.onCreate
 * ensures.
 */
package com.cashkilatindustri.sakudanarupiah.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences, opened by the Application. */
public class SpUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        // Reads through getAll, so a stored value of any type comes back as an Object; a key with
        // no entry yields defaultValue.
        Object value = sp.getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
