// Stand-in for the XG push SDK's settings: the token is this install's, kept in SharedPreferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class XGPushConfig {
    static final String TOKEN = "token";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }

    public static void enableDebug(Context context, boolean debug) {
        Log.d("XGPush", "debug " + debug);
    }

    public static String getToken(Context context) {
        return prefs(context).getString(TOKEN, "");
    }
}
