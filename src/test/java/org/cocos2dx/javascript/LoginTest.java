package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cocos.helper.RGAndroidCocosHelper;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.velvatro.ap.worldbattle.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LoginTest extends GameHarness {
    private static final String WX_RESULT = "window.AppNativeJSCallback.js_wxLoginResultCallback(\"android\" ,";

    @Test
    public void weChatLoginAnswersReachJs() throws Exception {
        assertFalse(RGAndroidCocosHelper.CanWxLogin());
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "wx-code-1";
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(ok)).setup().get().isFinishing());
        assertEquals(WX_RESULT + "\"success\",'wx-code-1',\"\");", awaitScript("wx-code-1"));

        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(cancel)).setup();
        assertEquals(WX_RESULT + "\"failed\",'',\"用户取消登录\");", awaitScript("用户取消登录"));
    }

    @Test
    public void qqLoginAnswersReachJsThroughAppActivity() throws Exception {
        assertTrue(RGAndroidCocosHelper.CanQQLogin());
        assertTrue(RGAndroidCocosHelper.CanPFLogin("appqq"));
        assertFalse(RGAndroidCocosHelper.CanPFLogin("appfb"));

        answer(qqLogin(), Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE, "{\"openid\":\"qq-1\"}"));
        assertEquals(WX_RESULT + "\"success\",'{\\u0022openid\\u0022:\\u0022qq-1\\u0022}',\"\");", awaitScript("qq-1"));

        answer(qqLogin(), Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE, "{}"));
        assertEquals(WX_RESULT + "\"failed\",'',\"LOGIN QQ ERROR!!!\");", awaitScript("LOGIN QQ ERROR"));

        answer(qqLogin(), Activity.RESULT_CANCELED, null);
        assertEquals(WX_RESULT + "\"failed\",'',\"LOGIN QQ CANCEL!!!\");", awaitScript("LOGIN QQ CANCEL"));
    }

    private ShadowActivity.IntentForResult qqLogin() throws InterruptedException {
        RGAndroidCocosHelper.GetQQCode();
        ShadowActivity.IntentForResult login = awaitStartedForResult();
        assertEquals(11101, login.requestCode);
        assertEquals("com.tencent.mobileqq", login.intent.getPackage());
        return login;
    }

    /** The intent WeChat starts WXEntryActivity with to answer a login. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + "YOUR_WECHAT_APP_ID";
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000d00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 0x27000d00, "com.tencent.mm"));
    }
}
