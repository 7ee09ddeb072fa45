// Billing stand-in for Alipay: answers unpaid (6001) unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * ignores orderInfo and shows nothing, unlike Alipay's payV2, which runs the payment
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return Collections.singletonMap("resultStatus", resultStatus);
    }
}
