/*
 * Static entry points that the game's script layer calls on the Android side. Most of them forward
 * to a helper singleton (ads, pay, platform login and share, push, statistics, SDK manager) or
 * read device, package and clipboard state directly. Results reach the script in one of two ways:
 * as plain return values, or, for asynchronous work such as device ID lookup and rewarded-ad
 * results, as a generated JavaScript call string handed to
 * RGCocosCallbackHelper.callCocosCreatorFunc. ActiveOnShow and ActiveOnHide set the shared
 * RGActivityHelper flags that RGCocosCallbackHelper checks before it forwards show and hide
 * events.
 */
package com.cocos.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.RGActivity.RGActivityHelper;
import com.RGInerface.RGInterface;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;
import com.velvatro.helper.AdHelper;
import com.velvatro.helper.PayHelper;
import com.velvatro.helper.PlatformHelper;
import com.velvatro.helper.PushHelper;
import com.velvatro.helper.StatisticsHelper;
import com.velvatro.sdkManager.RGSDKManager;
import com.util.GetDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class RGAndroidCocosHelper {

    /**
     * Passed as the first argument of the ad-result script call built in rg_seeAdVideoWithAdType.
     */
    private static final String curtPlatForm = "android";
    private static final String TAG = RGAndroidCocosHelper.class.getName();

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\'' || c == '\\' || c < 0x20 || c == '<' || c == '>'
                    || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Uses the ID from readDeviceID and falls back to getDeviceId when that is blank or only
     * whitespace. The result goes to the script asynchronously through getDeviceIdCallback and is
     * not returned.
     */
    public static void GetDeviceID()
    {
        String s= GetDevice.readDeviceID(RGActivityHelper.getContext());
        if(s.trim().isEmpty()) {
            s = GetDevice.getDeviceId(RGActivityHelper.getContext());
        }
        RGCocosCallbackHelper.getDeviceIdCallback(s);
        Log.d("GetDeviceID",s);
    }


    /**
     * Uses the same lookup and fallback as GetDeviceID but returns the ID directly instead of
     * calling back.
     */
    public static String GetOldDeviceID() {
        String oldDeviceId = GetDevice.readDeviceID(RGActivityHelper.getContext());
        if (oldDeviceId.trim().isEmpty()) {
            oldDeviceId = GetDevice.getDeviceId(RGActivityHelper.getContext());
        }
        Log.d("GetDeviceID",oldDeviceId);
        return oldDeviceId;
    }


    public static void GetADS() {
    }

    public static boolean GetNeedChoosePay() {
        return true;
    }

    public static boolean getHasAdToShow() {
        return AdHelper.getInstance().getHasAdToShow();
    }

    public static boolean getProviderNoAds() {
        return AdHelper.getInstance().getProviderNoAds();
    }

    /**
     * The ad request starts on the UI thread. When the ad helper invokes the callback, each
     * argument is stringified, escaped and appended as a quoted string after "android": args
     * ("done","1") give js_FreeVidewResultCallback("android" ,"done","1");, which is then
     * evaluated on the GL thread.
     */
    public static void rg_seeAdVideoWithAdType(String vAdPlatform) {
        RGActivityHelper.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RGInterface.CallBackFunction func = new RGInterface.CallBackFunction(){
                    @Override
                    public void callBackFunc(Object... args){
                        String script = "window.AppNativeJSCallback.js_FreeVidewResultCallback";
                        script += "(\"" + curtPlatForm + "\" ";
                        for(Object a: args) {
                            script += ",\"" + escapeJs(a.toString()) + "\"";
                        }
                        script += ");";
                        Log.d(TAG, "script: " + script);

                        RGCocosCallbackHelper.callCocosCreatorFunc(script);
                    }
                };
                AdHelper.getInstance().rg_doWatchAdMob(vAdPlatform, func);
            }
        });
    }

    /**
     * Enables forwarding of show events; until this runs, RGCocosCallbackHelper.OnShowCallback
     * returns without calling the script.
     */
    public static void ActiveOnShow() {
        RGActivityHelper.onShowActive = true;
    }
    /**
     * Enables forwarding of hide events, which RGCocosCallbackHelper.OnHideCallback checks.
     */
    public static void ActiveOnHide() {
        RGActivityHelper.onHideActive = true;
    }

    /**
     * Returns the installed package's versionName, or an empty string if the package lookup throws
     * NameNotFoundException.
     */
    public static String GetVersionName() {
        String clientVersion = "";
        try {

            PackageInfo pInfo = RGActivityHelper.getContext().getPackageManager().getPackageInfo(RGActivityHelper.getContext().getPackageName(), 0);
            clientVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return clientVersion;
    }

    /**
     * Always returns "cn_official".
     */
    public static String GetChannelId() {
        String retChannelId = "app_android";
        try {
            retChannelId = "cn_official";
        } catch (Exception err){
            err.printStackTrace();
        }

        return retChannelId;
    }

    public static void Pay(String vProductId, String vProductName, String cpOrderSerial, int vProductPrice, String vGoodsType, String vJinPaiToken) {
        Log.d("Pay", "Pay Start!!!!");
        PayHelper.getInstance().Pay(
                vProductId,
                vProductName,
                cpOrderSerial,
                vProductPrice,
                vGoodsType,
                vJinPaiToken);
    }

    public static void Share(String vShareType, String title, String url) {
        PlatformHelper.getInstance().Share(vShareType, title, url);
    }

    public static void PFShare(String vShareType, String sharetxt, String prenotetxt, String localFilePath) {
        PlatformHelper.getInstance().Share(vShareType, sharetxt, prenotetxt, localFilePath);
    }

    public static boolean CanPFLogin(String platform)
    {
        return PlatformHelper.getInstance().canLogin(platform);
    }

    public static void GetPFCode(String pf)
    {
        PlatformHelper.getInstance().getLoginCode(pf);
    }

    /**
     * Fixed-platform shortcuts for CanPFLogin and GetPFCode, using the keys "appwx" and "appqq".
     */
    public static boolean CanWxLogin() {
        return PlatformHelper.getInstance().canLogin("appwx");
    }

    public static void GetWXCode() {
        PlatformHelper.getInstance().getLoginCode("appwx");
    }

    public static boolean CanQQLogin() {
        return PlatformHelper.getInstance().canLogin("appqq");
    }

    public static void GetQQCode() {
        PlatformHelper.getInstance().getLoginCode("appqq");
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info and returns its inverse, so a non-debuggable
     * build gives true. If reading the flags throws, isDebuggable stays false and the method still
     * returns true.
     */
    public static boolean GetReleaseState() {
        boolean isDebuggable = false;
        try {
            isDebuggable = 0 != (RGActivityHelper.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (Exception e) { }
        Log.d("DebugState", isDebuggable?"True":"False");
        return !isDebuggable;
    }

    /**
     * Splits tagsStr on commas, so "vip,new" gives [vip, new]; a null or empty string leaves an
     * empty list. The list is nested as {"elva-custom-metadata": {"elva-tags": tags}} and passed
     * with the user fields to the chat SDK.
     */
    public static void showElva(String USER_APP_ID, String USER_ID, String USER_EMAIL, String USER_META_DATA_NAME, String tagsStr) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<String> tags = new ArrayList<String>();
        try {
            if(tagsStr != null) {
                if(tagsStr.length() > 0) {
                    tags = new ArrayList<String>(Arrays.asList(tagsStr.split(",")));
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Elva tags error!");
        }
        map.put("elva-tags", tags);
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("elva-custom-metadata",map);

        ELvaChatServiceSdk.showElva(USER_APP_ID,USER_ID,USER_EMAIL,USER_META_DATA_NAME,config);
    }

    /**
     * Replaces the primary clip with plain text under the label "Label".
     */
    public static void CopyTopasteboard(String string)
    {
        ClipboardManager clipboard = (ClipboardManager) RGActivityHelper.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label",string);
        clipboard.setPrimaryClip(clip);
    }

    public static String GetAppPushToken() {
        Log.d("PushHelper","GetAppPushToken");
        return PushHelper.getInstance().getPushToken(RGActivityHelper.getContext());
    }

    /**
     * time, title, content and index are forwarded unchanged to addLocalPush along with the
     * current context.
     */
    public static void AddTimeTriggerPushWithTitle(String time, String title, String content, int index) {
        Log.d("PushHelper","AddTimeTriggerPushWithTitle:"+time+","+title+","+content);
        PushHelper.getInstance().addLocalPush(RGActivityHelper.getContext(),time, title, content,index);
    }

    /**
     * Only accid goes to the SDK manager's register-finish hook; strname and isRegister appear
     * only in the log line. fixClient runs after the registration report.
     */
    public static void SyncGameData(String accid, String strname, String isRegister) {
        Log.d("","SyncGameUid:"+accid+","+strname+","+isRegister);
        RGSDKManager.rg_onRegisterFinish(accid);
        RGActivityHelper.fixClient();
    }

    public static void rg_postCustomEvent(String eventName, String eventParams) {
        RGSDKManager.rg_postCustomEvent(eventName,eventParams);
    }

    public static void tsLog(String arg) {
        Log.d("tsLog", arg);
    }



    public static void PostLVUPEvent(int level) {
        RGSDKManager.rg_postLVEvent(level);
    }

    public static void setPayCNYTotal(int vCNYValue) {
        RGSDKManager.setPayCNYTotal(vCNYValue);
    }

    public static void LaunchOver()
    {
        RGActivityHelper.removeImgView();
    }

    public static void hideSplash() {
        RGActivityHelper.hideSplash();
    }

    public static String GetGpsAdid(){return AppActivity.GetAdid();};

    public static String GetAppsflyerDeviceId(){
        Log.d("JS_CALL_JAVA", "GetAppsflyerDeviceId");
        return StatisticsHelper.getInstance().getAppsFlyerId();
    }

    /**
     * Reads the statistics helper's GoogleAID field as it stands when this method is called.
     */
    public static String GetGaid()
    {
        String retGaid = StatisticsHelper.getInstance().GoogleAID;
        Log.d(TAG, "GetGaid:" + retGaid);
        return retGaid;
    };

    /**
     * Falls back to readDeviceID only when GetAndroidId returns null; an empty string is returned
     * as is.
     */
    public static String GetAndroidId()
    {
        String androidId = AppActivity.GetAndroidId();
        if(androidId == null){
            return GetDevice.readDeviceID(RGActivityHelper.getContext());
        }
        return androidId;
    };

    public static String getMacAdress(){
        return AppActivity.getMacAdress();
    }

    public static String GetImei() {
        return AppActivity.getImei();
    }
}
