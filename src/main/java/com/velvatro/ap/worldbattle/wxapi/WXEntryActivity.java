/*
 * Receives WeChat SDK responses and relays login outcomes to the game. onCreate passes the
 * launching intent to the shared api held by PlatformHelper, whose handleIntent calls back into
 * onResp. Login responses are matched by errCode: denial and cancellation show a toast and send an
 * empty code with a message, while success sends the authorization code with an empty message. Any
 * other response type is only logged, and the activity finishes at the end of every onResp call.
 */
package com.velvatro.ap.worldbattle.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.cocos.helper.RGCocosCallbackHelper;
import com.velvatro.helper.PlatformHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // response type of a login (SendAuth) request
    private static final int RETURN_MSG_TYPE_LOGIN = ConstantsAPI.COMMAND_SENDAUTH;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlatformHelper.getInstance().api.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onResp(BaseResp resp) {
        Log.d("WX", resp.toString());
        if (resp.getType() == RETURN_MSG_TYPE_LOGIN) {
            Log.d("WX","------------登陆回调------------");
            SendAuth.Resp sendResp = (SendAuth.Resp) resp;
            Log.d("WX","------------登陆回调的结果------------："+sendResp.toString());
            // Error codes other than the three cases here send no callback to the game, though the
            // activity still finishes below.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
                    RGCocosCallbackHelper.GetWXCodeCallBack("", "用户拒绝授权");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "用户取消登录", Toast.LENGTH_SHORT).show();
                    RGCocosCallbackHelper.GetWXCodeCallBack("", "用户取消登录");

                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // String.valueOf turns a null code into the text "null" rather than throwing.
                    String code = String.valueOf(sendResp.code);
                    getAccessToken(code);
                    RGCocosCallbackHelper.GetWXCodeCallBack(code, "");

                    break;
            }
        } else {
            Log.d("WX","------------分享回调------------");
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //微信分享成功的回调

                    break;
            }
        }
        finish();
    }

    private void getAccessToken(String code) {

    }

}
