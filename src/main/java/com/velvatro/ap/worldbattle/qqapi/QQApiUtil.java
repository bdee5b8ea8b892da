/*
 * Starts a QQ login through the Tencent SDK and reports the outcome to the game through
 * RGCocosCallbackHelper.GetWXCodeCallBack. On success it passes the response JSON with an empty
 * error string; otherwise it passes an empty first argument plus error text. login creates the
 * shared Tencent object with APP_ID on first use and starts a login on the current activity only
 * while no valid session exists. The hosting activity must forward its results to
 * onActivityResultQQ, which hands them back to the SDK so that a fresh QQUiListener receives the
 * outcome.
 */
package com.velvatro.ap.worldbattle.qqapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.RGActivity.RGActivityHelper;
import com.cocos.helper.RGCocosCallbackHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQApiUtil {
    public static final String Tag = "QQApiUtil";
    public static String APP_ID = "YOUR_QQ_APP_ID";


    private static QQApiUtil _instance;
    public static QQApiUtil getInstance() {
        if (_instance == null) {
            _instance = new QQApiUtil();
        }
        return _instance;
    }

    public static Tencent mTencent;

    public void login(Context context){
        if (mTencent == null) {
            mTencent = Tencent.createInstance(APP_ID, context);
        }

        // With a still-valid session no login is started, and no callback reaches the game.
        if (!mTencent.isSessionValid()) {
            mTencent.login(RGActivityHelper.getCurrentActivity(), "get_user_info", new QQUiListener(){});
        }
    }

    public void onActivityResultQQ(int requestCode, int resultCode, Intent data){
        // Only results with request code 11101 are passed on to the SDK; all others are ignored
        // here.
        if(requestCode == 11101){
            Log.d(Tag,"requestCode:" + String.valueOf(requestCode));
            Log.d(Tag,"resultCode:" + String.valueOf(resultCode));
            Tencent.onActivityResultData(requestCode,resultCode,data,new QQUiListener(){});
        }
    }

    private class QQUiListener implements IUiListener {
        @Override
        public void onError(UiError errp) {
            Log.d(Tag,"LOGIN QQ ERROR!!!");
            RGCocosCallbackHelper.GetWXCodeCallBack("", "LOGIN QQ ERROR!!!");
        }

        @Override
        public void onComplete(Object response) {
            if(response == null) {
                Log.d(Tag,"LOGIN QQ RETURN NULL!!!");
                RGCocosCallbackHelper.GetWXCodeCallBack("", "LOGIN QQ ERROR!!!");
                return;
            }
            JSONObject jo = (JSONObject)response;
            // An empty JSON object is reported with the same error text as a null response.
            if( jo == null ||  jo.length() == 0){
                Log.d(Tag,"LOGIN QQ RETURN NULL!!!");
                RGCocosCallbackHelper.GetWXCodeCallBack("", "LOGIN QQ ERROR!!!");
                return;
            }
            Log.d(Tag,"LOGIN QQ SUCCESS!!!");
            doComplete(jo);
        }

        protected void doComplete(JSONObject object) {
            String jsonStr = object.toString();
            RGCocosCallbackHelper.GetWXCodeCallBack(jsonStr, "");

        }

        @Override
        public void onCancel() {
            Log.d(Tag,"LOGIN QQ CANCEL!!!");
            RGCocosCallbackHelper.GetWXCodeCallBack("", "LOGIN QQ CANCEL!!!");

        }
    }

}
