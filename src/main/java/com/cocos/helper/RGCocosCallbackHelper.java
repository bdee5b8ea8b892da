/*
 * The native-to-script side of the bridge: most methods turn a native event (device ID, payment,
 * login, network host, error, analytics) into a JavaScript call on window.AppNativeJSCallback.
 * Each script goes to callCocosCreatorFunc, which queues it for evaluation on the GL thread.
 * String arguments pass through escapeJs before they are wrapped in quotes. Show and hide
 * callbacks forward only after RGAndroidCocosHelper has set the matching RGActivityHelper flag,
 * and the head-image callback can also store the URL in shared preferences.
 */
package com.cocos.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.RGActivity.RGActivityHelper;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RGCocosCallbackHelper
{
    private static final String curPlatForm = "android";
    /**
     * When true, which is the default, savedLocalHeadPathCallBack stores the head-image URL before
     * it notifies the script. The field is package-visible, so other classes in this package can
     * switch it.
     */
    static boolean useHeadImgCache = true;
    private static final String TAG = RGCocosCallbackHelper.class.getName();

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
     * Callers may be on any thread. runOnGLThread posts the script so the engine evaluates it on
     * its GL thread, and this method returns before the script runs.
     */
    public static void callCocosCreatorFunc(final String vScript) {
        Log.d(TAG, " call creator script: " + vScript);

        RGActivityHelper.getCurrentActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(vScript);
            }
        });
    }

    public static void getDeviceIdCallback(String vDeviceID){

        Log.d(TAG, "getDeviceIdCallback begin deviceId:" + vDeviceID);
        Log.d(TAG, "js_rgGetDeviceId begin");
        // Produces js_rgGetDeviceId("android" ,"<escaped id>","localDeviceId"); the third argument
        // is fixed.
        callCocosCreatorFunc("window.AppNativeJSCallback.js_rgGetDeviceId(\"" + curPlatForm + "\" ," + "\"" + escapeJs(vDeviceID) + "\",\"localDeviceId\");");
    }

    public static void OnShowCallback(){

        // Returns silently until ActiveOnShow has set the flag, so show events before that point
        // are dropped, not queued.
        if (!RGActivityHelper.onShowActive){
            return;
        }

        Log.d(TAG, "OnShowCallBack begin");
        callCocosCreatorFunc("window.AppNativeJSCallback.js_rgOnShowCallback();");

    }

    public static void OnHideCallback()
    {
        // Hide events are dropped in the same way until ActiveOnHide sets the flag.
        if (!RGActivityHelper.onHideActive){
            return;
        }

        Log.d(TAG, "OnHideCallBack begin");
        callCocosCreatorFunc("window.AppNativeJSCallback.js_rgOnHideCallback();");
    }

    public static void PayCallBack(String response){
        Log.d(TAG, "js_PayCallBack begin");
        callCocosCreatorFunc("window.AppNativeJSCallback.js_PayCallBack('"+escapeJs(response)+"');");
    }

    public static void resendGoodsCallBack(String response){
        Log.d(TAG, "js_payResendCallBack begin");
        callCocosCreatorFunc("window.AppNativeJSCallback.js_payResendCallBack('"+escapeJs(response)+"');");
    }

    public static void savedLocalHeadPathCallBack(String headUrlString, String openID){

        // commit writes synchronously, so the URL is stored before the script is notified.
        if (useHeadImgCache) {
            SharedPreferences sharedPreferences = RGActivityHelper.getContext().getSharedPreferences("WB_CACHE", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("LOCAL_HEADIMG_CACHE", headUrlString);
            editor.commit();
        }

        Log.d(TAG, "js_payResendCallBack begin");

        callCocosCreatorFunc("window.AppNativeJSCallback.js_savedLocalHeadPathCallBack('"+curPlatForm+"','"+escapeJs(headUrlString)+"','"+escapeJs(openID)+"');");
    }

    public static void GetWXCodeCallBack(String s,String OtherInformation){
        Log.d(TAG, "GetWXCodeCallBack begin Code:" + s);
        // The status is "success" exactly when OtherInformation is empty and "failed" otherwise,
        // and OtherInformation is also passed as the fourth argument. For example ("abc","") gives
        // js_wxLoginResultCallback("android" ,"success",'abc',"").
        callCocosCreatorFunc("window.AppNativeJSCallback.js_wxLoginResultCallback(\"" + curPlatForm + "\" ," +
                            "\""+(OtherInformation.isEmpty()?"success":"failed")+"\",'"+escapeJs(s)+"'"+",\""+escapeJs(OtherInformation)+"\"" + ");");
    }

    public static void GetPFCodeCallBack(String s,String OtherInformation)
    {
        Log.d(TAG, "GetPFCodeCallBack begin Code:" + s);
        callCocosCreatorFunc("window.AppNativeJSCallback.js_pfLoginResultCallback(\"" + curPlatForm + "\" ," +
                "\""+(OtherInformation.isEmpty()?"success":"failed")+"\",'"+escapeJs(s)+"'"+",\""+escapeJs(OtherInformation)+"\"" + ");");
    }

    public static void ShowADCallBack(String adType)
    {
    }

    public static void PFLoginCallBack(String pf,String s,String OtherInformation)
    {
        Log.d(TAG, "PFLoginCallBack begin Code:" + s);
        // Uses the same status rule as GetPFCodeCallBack, but the first argument is the escaped pf
        // name instead of "android", and it targets js_pfLoginCallback.
        callCocosCreatorFunc("window.AppNativeJSCallback.js_pfLoginCallback("+"\""+escapeJs(pf)+"\" ," +
                "\""+(OtherInformation.isEmpty()?"success":"failed")+"\",'"+escapeJs(s)+"'"+",\""+escapeJs(OtherInformation)+"\"" + ");");
    }

    public static void LoginGuestCallBack(String s,String OtherInformation) {
        Log.d(TAG, "LoginGuestCallBack begin Code:" + s);
        // A guest login sends only the status and the code, with no platform name or extra
        // information.
        callCocosCreatorFunc("window.AppNativeJSCallback.js_pfLoginGuestCallback(" +
                "\"" + (OtherInformation.isEmpty() ? "success" : "failed") + "\",'" + escapeJs(s) + "'" + ");");
    }

    public static void PFLoginCallBackNew(String pf, String s,String OtherInformation) {
        Log.d(TAG, "PFLoginCallBack begin Code:" + s);
        // Targets js_pfLoginResultCallback, the same function GetPFCodeCallBack calls, but passes
        // pf instead of "android".
        callCocosCreatorFunc("window.AppNativeJSCallback.js_pfLoginResultCallback("+"\""+escapeJs(pf)+"\" ," +
                "\""+(OtherInformation.isEmpty()?"success":"failed")+"\",'"+escapeJs(s)+"'"+",\""+escapeJs(OtherInformation)+"\"" + ");");
    }

    public static void PauseGame() {
        callCocosCreatorFunc("window.AppNativeJSCallback.js_pauseGame()");
    }

    public static void ResumeGame() {
        callCocosCreatorFunc("window.AppNativeJSCallback.js_resumeGame()");
    }

    public static void SetFastLineHost(String host) {
        String script = "window.AppNativeJSCallback.js_findBestConnectIpCallback(\"" + curPlatForm + "\",\"" + escapeJs(host) + "\");";
        Log.d(TAG, script);
        callCocosCreatorFunc(script);
    }

    public static void ReportError(String err) {
        String script = "window.AppNativeJSCallback.js_errorReport(\"" + escapeJs(err) + "\");";
        Log.d(TAG, script);
        callCocosCreatorFunc(script);
    }

    public static void UserLogoutCallBack() {
        Log.d(TAG, "UserLogoutCallBack");
        callCocosCreatorFunc("window.AppNativeJSCallback.js_userLogoutCallback();");
    }

    public static void Rg_sendBI(String activeKey ,Map<String,String> paramsMap){

        Log.d(TAG, "Rg_sendBI   activeKey :  " + activeKey + "    paramsMap: " + paramsMap.toString());
        String script = "window.AppNativeJSCallback.js_nativeCallBI";
        script += "(\"" + curPlatForm + "\" ";

        // params go into the script as a string holding escaped JSON
        String paramsStr = "";
        // Entries follow the map's iteration order. The first entry opens with "{" and each later
        // one is preceded by a comma, so {a=1, b=2} gives {"a":"1","b":"2"}.
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if(paramsStr.length() > 0){
                paramsStr += ",";
            } else if(paramsStr.length() == 0) {
                paramsStr = "{";
            }
            paramsStr += "\"" + escapeJs(k) + "\":\"" + escapeJs(v) + "\"";
        }
        // An empty map leaves paramsStr empty, so the script receives "" instead of "{}".
        if(paramsStr.length() > 0){
            paramsStr += "}";
        }



        script += ",\"" + escapeJs(activeKey) + "\"";
        script += ",\"" + escapeJs(paramsStr) + "\"";



        script += ");";

        Log.d(TAG, "script: " + script);
        callCocosCreatorFunc(script);
    }

}
