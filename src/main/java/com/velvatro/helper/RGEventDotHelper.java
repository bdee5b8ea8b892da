/*
 * Static forwarders that log each analytics event and pass it on to RGSDKManager. loadingAdFinish
 * also sends a BI event to the Cocos side through RGCocosCallbackHelper.
 */
package com.velvatro.helper;

import android.util.Log;

import com.cocos.helper.RGCocosCallbackHelper;
import com.velvatro.sdkManager.RGSDKManager;

import java.util.HashMap;

public class RGEventDotHelper {
    public static String TAG = "RGEventDotHelper";

    public static void do_ModEvent_Purchase(String payPrice, String payExchangeId, String payCurrency, String quantity, String orderId, String paymentEnv){
        // payPrice, payExchangeId, quantity and paymentEnv are dereferenced through toString and
        // throw if null. payCurrency and orderId are concatenated directly and print as "null".
        Log.d(TAG,"Purchase:"+payPrice.toString()+","+payExchangeId.toString()+","+payCurrency+","+quantity.toString()+","+orderId+","+paymentEnv.toString());
        RGSDKManager.rg_modEvent_Purchase(payPrice, payExchangeId,payCurrency,quantity,orderId,paymentEnv);
    }

    public static void do_ModEvent_WatchAd(String eventId){
        Log.d(TAG,"WatchAd:"+eventId);
        RGSDKManager.rg_modEvent_WatchAd(eventId);
    }

    public static void do_ModEvent_WechatShare(){
        Log.d(TAG,"WechatShare");
        RGSDKManager.rg_modEvent_WechatShare();
    }

    public static void do_MobEvent_loadingAdFinish(String pfAd){
        Log.d(TAG,"loadingAdFinish:"+pfAd);
        // The BI event goes out before the SDK event, under the name SeeVideoLoadingFinish with
        // the platform in AdPlatform.
        HashMap<String, String> biParams = new HashMap<String, String>();
        biParams.put("AdPlatform", pfAd);
        RGCocosCallbackHelper.Rg_sendBI("SeeVideoLoadingFinish",biParams);

        RGSDKManager.rg_modEvent_loadingFinish(pfAd);
    }

    public static void do_MobEvent_ToSeeAd(String pfAd){
        Log.d(TAG,"ToSeeAd:"+pfAd);
        RGSDKManager.rg_modEvent_ToSeeAd(pfAd);
    }

    public static void do_MobEvent_SeeAdFinish(Integer result, String adId){
        // Only adId is logged. result is passed to the SDK unchanged.
        Log.d(TAG,"SeeAdFinish:"+adId);
        RGSDKManager.rg_modEvent_WatchAdFinish(result, adId);
    }

    public static void rg_modEvent_JavaLaunch(String eventId){
        Log.d(TAG,"JavaLaunch:"+eventId);
        RGSDKManager.rg_modEvent_JavaLaunch(eventId);
    }
}
