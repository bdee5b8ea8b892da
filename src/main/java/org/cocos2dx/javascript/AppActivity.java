/*
 * Hosts the game on Cocos2dxActivity and wires the app's helpers into its lifecycle. onCreate
 * first registers the activity with RGActivityHelper, from which RGSDKManager.rg_onCreate takes
 * its context. It then asks for phone-state and storage permissions on API 23 and up, hands
 * creation to RGLifecycleManager and logs a launch event. Last, it reads the advertising id on a
 * background thread into StatisticsHelper.GoogleAID. Every lifecycle override calls super first
 * and then passes the same arguments to RGLifecycleManager; resume and pause also notify JS
 * through RGCocosCallbackHelper. The static methods are the device-identifier getters and the
 * line-test entry that JS calls.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.RGActivity.RGActivityHelper;
import com.cocos.helper.RGCocosCallbackHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.velvatro.helper.PingHelper;
import com.velvatro.helper.RGEventDotHelper;
import com.velvatro.helper.RGLifecycleManager;
import com.velvatro.helper.StatisticsHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the SDK helpers and forwards the lifecycle to RGLifecycleManager.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the launch image it adds comes after the views the base
        // class has set up, and is drawn above them.
        RGActivityHelper.init(this);
        // GetDevice reads and saves the device id only with these
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is asynchronous: onCreate carries on without the user's answer, so every
            // step below runs before any grant.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        RGLifecycleManager.rg_onCreate(savedInstanceState);
        RGEventDotHelper.rg_modEvent_JavaLaunch("JavaLaunch");

        // The background thread is handed the application context, so it holds no reference to
        // this activity.
        final Context appContext = getApplicationContext();
        // getAdvertisingIdInfo must not run on the main thread, so it gets its own thread. Until
        // it finishes, GetAdid returns whatever GoogleAID held before, which DeviceTest waits out.
        // A failure is only logged and leaves the field as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StatisticsHelper.GoogleAID = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
                } catch (Exception e) {
                    Log.e(TAG, "advertising id: " + e);
                }
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        RGLifecycleManager.rg_onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RGLifecycleManager.rg_onResume();
        // Runs on every resume, the first one after onCreate included, and only after the manager
        // has seen the resume.
        RGCocosCallbackHelper.OnShowCallback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RGLifecycleManager.rg_onPause();
        // Mirrors onResume: the manager sees the pause first, then JS is told the game is hidden.
        RGCocosCallbackHelper.OnHideCallback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RGLifecycleManager.rg_onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RGLifecycleManager.rg_onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RGLifecycleManager.rg_onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RGLifecycleManager.rg_onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        RGLifecycleManager.rg_onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of activities started for a result, such as the QQ login that LoginTest answers
        // with request code 11101, reach the manager through here.
        super.onActivityResult(requestCode, resultCode, data);
        RGLifecycleManager.rg_onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RGLifecycleManager.rg_onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RGLifecycleManager.rg_onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RGLifecycleManager.rg_onBackPressed();
    }

    public static String GetAdid() {
        return StatisticsHelper.GoogleAID;
    }

    public static String GetAndroidId() {
        // Returns the secure setting exactly as stored, null when ANDROID_ID is absent.
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAdress() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns whatever the current Wi-Fi connection info reports; DeviceTest sets that through
        // the shadow WifiManager.
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getImei() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getImei needs API 26 and the phone-state permission. A SecurityException or any
            // other failure is caught and logged, and a null IMEI also becomes "", so this method
            // never returns null.
            String imei = telephonyManager.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            Log.e(TAG, "getImei: " + e);
            return "";
        }
    }

    /**
     * JS entry for the server-line test: JS calls static methods only.
     */
    public static void startLineTest(String jsonArray) {
        // Delegates to the PingHelper singleton; the chosen line reaches JS later as a
        // js_findBestConnectIpCallback script, which LineTest waits for.
        PingHelper.getInstance().startLineTest(jsonArray);
    }
}
