// Stand-in for the geetol backend SDK, which is not served.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(String text) {
        Toast.makeText(SpUtils.context, text, Toast.LENGTH_SHORT).show();
    }
}
