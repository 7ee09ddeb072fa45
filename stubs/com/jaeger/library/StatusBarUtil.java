// Stand-in for StatusBarUtil, which is not served.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // This stub only sets the blended colour; the library also changes window flags and the
        // root view.
        activity.getWindow().setStatusBarColor(ColorUtils.blendARGB(color, Color.BLACK, statusBarAlpha / 255f));
    }
}
