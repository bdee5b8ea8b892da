/*
 * Static entry points that start the SDK helpers and pass game lifecycle and analytics events on
 * to them. rg_onCreate takes its context from RGActivityHelper, so RGActivityHelper.init must have
 * run first; it then starts the config, platform, ad, push, statistics and two analytics helpers
 * in that order. The event methods take plain strings or ints. Each turns them into calls on
 * StatisticsHelper, UMengHelper or TeaAgentHelper, often more than one, and builds the parameter
 * maps those calls need.
 */
package com.velvatro.sdkManager;

import android.content.Context;
import android.os.Bundle;

import com.RGActivity.RGActivityHelper;
import com.velvatro.helper.AdHelper;
import com.velvatro.helper.ConfigHelper;
import com.velvatro.helper.PlatformHelper;
import com.velvatro.helper.PushHelper;
import com.velvatro.helper.StatisticsHelper;
import com.velvatro.helper.TeaAgentHelper;
import com.velvatro.helper.UMengHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts every SDK helper and fans game events out to the analytics SDKs.
 */
public class RGSDKManager {
    public static void rg_onCreate(Bundle savedInstanceState) {
        // Null when no activity has been registered, and then at the latest
        // context.getApplicationContext() below throws NullPointerException.
        Context context = RGActivityHelper.getContext();
        ConfigHelper.getInstance().init(context);
        PlatformHelper.getInstance().initPlatformApi();
        AdHelper.getInstance().initAdService(context);
        // The push service gets the application context rather than the activity itself.
        PushHelper.getInstance().initPushService(context.getApplicationContext());
        StatisticsHelper.getInstance().init();
        UMengHelper.do_umengInit();
        TeaAgentHelper.do_teaAgentInit();
    }

    public static void rg_onResume() {
        UMengHelper.do_umengOnResume();
        TeaAgentHelper.do_toutiaoOnResume();
        StatisticsHelper.onResumeEvent();
    }

    public static void rg_onPause() {
        UMengHelper.do_umengOnPause();
        TeaAgentHelper.do_toutiaoOnPause();
        StatisticsHelper.onPauseEvent();
    }

    public static void rg_onRegisterFinish(String accid) {
        TeaAgentHelper.do_toutiaoOnRegister(accid);
    }

    /**
     * Flattens a JSON object's top-level pairs into strings with optString, so
     * {"tab":"gems","n":3} becomes {tab=gems, n=3}, in HashMap order; a nested object arrives as
     * its JSON text. Text that is not a JSON object leaves the map empty, and the event is still
     * posted to both helpers.
     */
    public static void rg_postCustomEvent(String eventName, String eventParams) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(eventParams);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // no JSON object: the event goes with no values
        }
        StatisticsHelper.postEvent(eventName, params);
        // UMengHelper takes a Map of String to Object, so the pairs are copied into a new map of
        // that type; each helper therefore gets its own map.
        UMengHelper.do_umengMobEvent(eventName, new HashMap<String, Object>(params));
    }

    public static void rg_postLVEvent(int level) {
        StatisticsHelper.postLVEvent(level);
    }

    public static void setPayCNYTotal(int vCNYValue) {
    }

    /**
     * The same six strings go unchanged to both StatisticsHelper and TeaAgentHelper.
     */
    public static void rg_modEvent_Purchase(String payPrice, String payExchangeId, String payCurrency, String quantity, String orderId, String paymentEnv) {
        StatisticsHelper.postPurchaseEvent(payPrice, payExchangeId, payCurrency, quantity, orderId, paymentEnv);
        TeaAgentHelper.rg_teaagent_Purchase(payPrice, payExchangeId, payCurrency, quantity, orderId, paymentEnv);
    }

    /**
     * Posts the given id with an empty parameter map, as rg_modEvent_JavaLaunch below also does.
     */
    public static void rg_modEvent_WatchAd(String eventId) {
        UMengHelper.do_umengMobEvent(eventId, new HashMap<String, Object>());
    }

    public static void rg_modEvent_JavaLaunch(String eventId) {
        UMengHelper.do_umengMobEvent(eventId, new HashMap<String, Object>());
    }

    public static void rg_modEvent_WechatShare() {
        UMengHelper.do_umengMobEvent("WechatShare", new HashMap<String, Object>());
    }

    public static void rg_modEvent_loadingFinish(String pfAd) {
        rg_modEvent_Ad("SeeVideoLoadingFinish", pfAd);
    }

    public static void rg_modEvent_ToSeeAd(String pfAd) {
        rg_modEvent_Ad("ToSeeAd", pfAd);
    }

    /**
     * Shared by the loading-finish and to-see-ad events and sends one AdPlatform pair; for
     * example, rg_modEvent_ToSeeAd("chuanshanjia") posts ToSeeAd with {AdPlatform=chuanshanjia}.
     */
    private static void rg_modEvent_Ad(String eventId, String pfAd) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("AdPlatform", pfAd);
        UMengHelper.do_umengMobEvent(eventId, params);
    }

    /**
     * result is a boxed Integer and goes into the map as given, null included; after a completed
     * video AdTest expects SeeAdFinish with {result=0, AdPlatform=chuanshanjia}.
     */
    public static void rg_modEvent_WatchAdFinish(Integer result, String adId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("AdPlatform", adId);
        params.put("result", result);
        UMengHelper.do_umengMobEvent("SeeAdFinish", params);
    }
}
