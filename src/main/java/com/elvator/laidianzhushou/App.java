/*
 * Gives SpUtils the application context at startup, before any activity reads preferences.
 */
package com.elvator.laidianzhushou;

import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils.init(this);
    }
}
