/*
 * Sets up AppsFlyer attribution and reports game events to it. init must run first: it registers a
 * listener that only logs attribution data, starts tracking and sends an Install event. The static
 * post methods build fixed event maps and send them with the current context from
 * RGActivityHelper.
 */
package com.velvatro.helper;

import android.util.Log;

import com.RGActivity.RGActivityHelper;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class StatisticsHelper {
    public static final String Tag = "StatisticsHelper";

    /**
     * Passed to AppsFlyerLib.init as the developer key.
     */
    public static String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    public static String GoogleAID = "";
    private static StatisticsHelper _instance;

    public static StatisticsHelper getInstance() {
        if (_instance == null){
            _instance = new StatisticsHelper();
        }
        return _instance;
    }

    StatisticsHelper(){

    }

    public void init(){
        Log.d(Tag,"StatisticsHelper init start");

        // All four callbacks only write the attribution data or error to the log.
        AppsFlyerConversionListener conversionDataListener =new AppsFlyerConversionListener() {

            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d(Tag, "conversion_attribute: " + attrName + " = "
                            + conversionData.get(attrName));
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Log.d(Tag, "error onAttributionFailure : "  + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                {
                    Log.d(Tag, "onAppOpen_attribute: " + attrName + " = "
                            + conversionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(Tag, "error onAttributionFailure : "  + errorMessage);
            }
        };

        // Init uses the application context, and tracking starts with the current activity's
        // Application. A null current activity throws here.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener, RGActivityHelper.getContext().getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(RGActivityHelper.getCurrentActivity().getApplication());
        // Each call to init sends another Install event.
        postEvent("Install",new HashMap<String, String>());

        Log.d(Tag,"StatisticsHelper init end");
    }

    public String getAppsFlyerId(){
        return AppsFlyerLib.getInstance().getAppsFlyerUID(RGActivityHelper.getContext());
    }

    public static void onResumeEvent() {
    }

    public static void onPauseEvent() {
    }


    /**
     * params appears only in the log line, and the tracked values are fixed for every id. A null
     * params throws at toString before anything is sent.
     */
    public static void postEvent(String id, Map<String, String> params){
        Log.d(Tag,"postEvent :id "+id+" params: "+params.toString());
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_success", true);
        eventValue.put("af_content_id", "Common");
        AppsFlyerLib.getInstance().trackEvent(RGActivityHelper.getContext(), id, eventValue);
        // This one id also sends a tutorial-completion event with content id MergeBuild.
        if(id.equals("guide_talk_merge_build")) {
            Map<String, Object> eventValue1 = new HashMap<String, Object>();
            eventValue1.put("af_success", true);
            eventValue1.put("af_content_id", "MergeBuild");
            AppsFlyerLib.getInstance().trackEvent(RGActivityHelper.getContext(), "af_tutorial_completion", eventValue1);
        }
    }

    /**
     * Example: level 10 sends "Level10" with an empty map, "af_level_achieved_all" with af_level
     * 10, and "af_level_achieved_10". Level 11 sends only the first two.
     */
    public static void postLVEvent(int level){
        Log.d(Tag,"postLVEvent :level "+level);

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_level", level);

        AppsFlyerLib.getInstance().trackEvent(RGActivityHelper.getContext(), "Level"+level, new HashMap<String, Object>());
        AppsFlyerLib.getInstance().trackEvent(RGActivityHelper.getContext(), "af_level_achieved_all", eventValue);

        if(level == 5 || level == 10 || level == 15|| level == 30|| level == 47) {
            Map<String, Object> eventValueTest = new HashMap<String, Object>();
            AppsFlyerLib.getInstance().trackEvent(RGActivityHelper.getContext(), "af_level_achieved_" + level, eventValueTest);
        }
    }

    /**
     * Only price, pack id and currency are tracked. quantity, orderId and paymentEnv are logged
     * only, and revenue stays the string that was passed in.
     */
    public static void postPurchaseEvent(String payPrice, String payExchangeId, String payCurrency, String quantity, String orderId, String paymentEnv) {

        Log.d(Tag,"rg_modEvent_Purchase payPrice:"+payPrice+" payExchangeId:"+payExchangeId+" payCurrency:"+payCurrency+" quantity:"+quantity+" orderId:"+orderId+" paymentEnv:"+paymentEnv);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", payPrice);
        eventValue.put("af_content_type", "GiftPack");
        eventValue.put("af_content_id", payExchangeId);
        eventValue.put("af_currency", payCurrency);

        AppsFlyerLib.getInstance().trackEvent(RGActivityHelper.getContext().getApplicationContext(), "af_purchase", eventValue);

        Log.d("apsflyer","price====="+payPrice );
    }
}
