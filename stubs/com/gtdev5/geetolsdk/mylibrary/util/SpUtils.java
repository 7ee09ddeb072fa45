// Stand-in for the geetol backend SDK, which is not served.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    static Context context;
    private static final SpUtils instance = new SpUtils();

    public static void init(Context appContext) {
        context = appContext;
    }

    public static SpUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return context.getSharedPreferences("geetol", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
