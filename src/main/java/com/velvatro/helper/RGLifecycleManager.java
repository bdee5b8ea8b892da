/*
 * Relays Activity lifecycle callbacks. onCreate, onResume and onPause go to RGSDKManager with
 * exceptions caught and logged. Activity results go to PayHelper and then PlatformHelper. Every
 * other hook is empty.
 */
package com.velvatro.helper;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.velvatro.sdkManager.RGSDKManager;

public class RGLifecycleManager {
    /**
     * Logs under the fully qualified class name.
     */
    private static final String TAG = RGLifecycleManager.class.getName();

    public static void rg_onCreate(Bundle savedInstanceState)
    {
        Log.d(TAG, "rg_onCreate call");
        // The catch keeps an SDK failure from propagating out of the Activity callback.
        try
        {
            RGSDKManager.rg_onCreate(savedInstanceState);
        }
        catch (Exception e)
        {
            Log.e(TAG, "rg_onCreate  errorMsg: " + e);
        }
    }

    public static void rg_onStart(){
    }

    public static void rg_onResume() {
        try {
             RGSDKManager.rg_onResume();
        } catch (Exception e)
        {
            Log.e(TAG, "rg_onResume  errorMsg: " + e);
        }
    }

    public static void rg_onPause() {
        try {
            RGSDKManager.rg_onPause();
        } catch (Exception e)
        {
            Log.e(TAG, "rg_onPause  errorMsg: " + e);
        }
    }

    public static void rg_onStop(){
    }

    public static void rg_onDestroy() {
    }

    public static void rg_onRestart(){
    }

    public static void rg_onSaveInstanceState(Bundle outState){

    }

    public static void rg_onRestoreInstanceState(Bundle savedInstanceState){

    }

    public static void rg_onActivityResult(int requestCode, int resultCode, Intent data){
        // Nothing is caught here, so an exception from PayHelper means PlatformHelper never sees
        // the result.
        PayHelper.rg_onActivityResult(requestCode, resultCode, data);
        PlatformHelper.getInstance().onActivityResultPlatform(requestCode, resultCode, data);
    }

    public static void rg_onConfigurationChanged(Configuration newConfig){

    }

    public static void rg_onNewIntent(Intent intent){

    }

    public static void rg_onBackPressed(){

    }
}
