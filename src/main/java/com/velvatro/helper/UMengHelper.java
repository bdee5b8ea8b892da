/*
 * Starts Umeng analytics with a fixed app key and channel and automatic page collection. It then
 * forwards resume, pause and custom events, always with the current activity from
 * RGActivityHelper.
 */
package com.velvatro.helper;

import android.util.Log;

import com.RGActivity.RGActivityHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UMengHelper {
    public static final String Tag = "UMengHelper";
    private static String kAppKey = "YOUR_UMENG_APP_KEY";

    private static String kChannel = "cn_official";

    private static String kPushSecret = "";

    public static void do_umengInit(){
        Log.d(Tag,"do_UMengInit");
        // The push secret is passed as an empty string.
        UMConfigure.init(RGActivityHelper.getCurrentActivity(), kAppKey, kChannel, UMConfigure.DEVICE_TYPE_PHONE,   kPushSecret);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //设置后台检测时间间隔
        MobclickAgent.setSessionContinueMillis(40000);

        UMConfigure.setProcessEvent(true);
        UMConfigure.setLogEnabled(false);
    }

    public static void do_umengOnResume(){
        MobclickAgent.onResume(RGActivityHelper.getCurrentActivity());
    }

    public static void do_umengOnPause(){
        MobclickAgent.onPause(RGActivityHelper.getCurrentActivity());
    }

    /**
     * A null params throws at toString in the log line, so no event is sent.
     */
    public static void do_umengMobEvent(String id, Map<String, Object> params){
        Log.d(Tag,"do_umengMobEvent :id   "+id+"     params:  "+params.toString());
        MobclickAgent.onEventObject(RGActivityHelper.getCurrentActivity(), id, params);
    }
}
