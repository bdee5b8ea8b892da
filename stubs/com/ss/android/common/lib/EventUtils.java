// Stand-in for TeaAgent's (Toutiao analytics) events: each call is written to the log (tag TeaAgent).
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    private static final String TAG = "TeaAgent";

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.d(TAG, "setPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }

    public static void setRegister(String method, boolean isSuccess) {
        Log.d(TAG, "setRegister " + method + " " + isSuccess);
    }
}
