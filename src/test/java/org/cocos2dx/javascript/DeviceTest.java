/*
 * Checks the device identifiers that the JS bridge exposes, with Robolectric shadows supplying the
 * IMEI, MAC address and Android id.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cocos.helper.RGAndroidCocosHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.util.GetDevice;

import org.junit.Test;
import org.robolectric.shadows.ShadowWifiInfo;

public class DeviceTest extends GameHarness {
    @Test
    public void deviceIdIsSavedOnceAndSentToJs() throws Exception {
        // The device id is read only once the permissions AppActivity asked for are granted.
        grantAsked();
        RGAndroidCocosHelper.GetDeviceID();
        String script = awaitScript("js_rgGetDeviceId");
        String id = RGAndroidCocosHelper.GetOldDeviceID();
        // The id is 32 lowercase hex characters, an MD5 digest. It must differ from the digest of
        // the text "null", which the test labels as a device with neither IMEI nor MAC.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertNotEquals("a device with no IMEI and no MAC", GetDevice.getMD5("null", false), id);
        assertEquals("window.AppNativeJSCallback.js_rgGetDeviceId(\"android\" ,\"" + id + "\",\"localDeviceId\");", script);
        // A second read returns the same id, so the id is stored, not rebuilt on each call.
        assertEquals(id, RGAndroidCocosHelper.GetOldDeviceID());
    }

    @Test
    public void androidIdFallsBackToTheStoredDeviceId() {
        grantAsked();
        String id = RGAndroidCocosHelper.GetOldDeviceID();
        // With no ANDROID_ID set, GetAndroidId returns the stored device id; once one is set, the
        // setting's value is returned.
        assertEquals(id, RGAndroidCocosHelper.GetAndroidId());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", RGAndroidCocosHelper.GetAndroidId());
    }

    @Test
    public void buildFacts() {
        assertEquals("1.0.0", RGAndroidCocosHelper.GetVersionName());
        assertEquals("cn_official", RGAndroidCocosHelper.GetChannelId());
        assertTrue(RGAndroidCocosHelper.GetReleaseState());
        assertTrue(RGAndroidCocosHelper.GetNeedChoosePay());
    }

    @Test
    public void identifiersTheDeviceReports() throws Exception {
        String adid = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        // Up to 250 tries of 20 ms, five seconds in all, for the background read that onCreate
        // starts.
        for (int i = 0; i < 250 && !adid.equals(RGAndroidCocosHelper.GetGaid()); i++) {
            Thread.sleep(20); // the start reads it in the background; an earlier test's value may stand till then
        }
        assertEquals(adid, RGAndroidCocosHelper.GetGpsAdid());
        assertEquals(adid, RGAndroidCocosHelper.GetGaid());

        String appsFlyerId = RGAndroidCocosHelper.GetAppsflyerDeviceId();
        assertFalse(appsFlyerId.isEmpty());
        assertEquals(appsFlyerId, RGAndroidCocosHelper.GetAppsflyerDeviceId());

        // Before any IMEI is set the getter returns "", not null.
        assertEquals("", RGAndroidCocosHelper.GetImei());
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        assertEquals("860000000000001", RGAndroidCocosHelper.GetImei());

        // The MAC address comes from the connection info set on the shadow WifiManager.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("0a:1b:2c:3d:4e:5f", RGAndroidCocosHelper.getMacAdress());
    }
}
