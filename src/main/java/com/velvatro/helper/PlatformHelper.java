/*
 * Wraps the QQ and WeChat SDKs for login and sharing. initPlatformApi must run first, because
 * canLogin for WeChat, LoginWX and Share all use the api field that regToWx fills. canLogin and
 * getLoginCode dispatch on the platform strings and act only on PF_QQ and PF_WX. Share builds a
 * WeChat mini-program message, fetches its thumbnail synchronously through getBitmap, sends it to
 * a chat session and then records the share through RGEventDotHelper. QQ needs activity results,
 * which onActivityResultPlatform forwards.
 */
package com.velvatro.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.RGActivity.RGActivityHelper;
import com.velvatro.ap.worldbattle.qqapi.QQApiUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class PlatformHelper {
    public static final String Tag = "PlatformHelper";
    /**
     * PF_FB and PF_GP fall through every switch in this class, so canLogin returns false for them
     * and getLoginCode does nothing.
     */
    public static final String PF_QQ = "appqq";
    public static final String PF_WX = "appwx";
    public static final String PF_FB = "appfb";
    public static final String PF_GP = "appgp";

    private static PlatformHelper _instance;

    public static PlatformHelper getInstance() {
        if (_instance == null){
            _instance = new PlatformHelper();
        }
        return _instance;
    }

    // QQ、WX需要单独处理
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Stays null until initPlatformApi runs.
     */
    public IWXAPI api;

    public void initPlatformApi(){
        regToWx();
    }

    /**
     * QQ is always reported as available, WeChat only when its app is installed, and any other
     * string gives false. A null platform throws, because a switch on a String dereferences it.
     */
    public boolean canLogin(String platform) {
        boolean result = false;

        switch (platform){
            case PF_QQ:
                result = true;
                break;
            case PF_WX:
                return api.isWXAppInstalled();
        }

        return result;
    }

    public void getLoginCode(String platform){
        switch (platform){
            case PF_QQ:
                QQApiUtil.getInstance().login(RGActivityHelper.getContext());
                break;
            case PF_WX:
                LoginWX();
                break;
        }
    }

    public void onActivityResultPlatform(int requestCode, int resultCode, Intent data){
        QQApiUtil.getInstance().onActivityResultQQ(requestCode, resultCode, data);
    }

    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
       api = WXAPIFactory.createWXAPI(RGActivityHelper.getContext(), APP_ID, true);

        // 将该app注册到微信
        api.registerApp(APP_ID);
    }

    public void LoginWX(){
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fixed state value is sent with the auth request.
        req.state = "123";
        api.sendReq(req);
    }

    /**
     * The platform argument is ignored, so every share goes to WeChat.
     */
    public void Share(String platform,String url,String tittle,String imageUrl){
        Share(url,tittle,imageUrl);
    }

    public void Share(String url,String tittle,String imageUrl){
        Log.d(Tag,"origin imageUrl "+imageUrl);
        // Example: "cover.jpg" becomes "cover_mini_share.jpg", while a URL that already ends in
        // the suffix is left alone. replace changes every ".jpg" in the string, not only the last
        // one.
        if (!imageUrl.endsWith("_mini_share.jpg"))
            imageUrl = imageUrl.replace(".jpg","_mini_share.jpg");
        Log.d(Tag,"new imageUrl "+imageUrl);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl=url; // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = url;           //小程序页面路径
        miniProgramObj.withShareTicket = true;
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = tittle;                    // 小程序消息title

        // The download runs on the calling thread. If it fails, the message is sent without a
        // cover.
        Bitmap bmp = getBitmap(imageUrl);
        if(bmp != null){
            msg.setThumbImage(bmp);                // 小程序消息封面图片
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话

        api.sendReq(req);

        // The share event is recorded once sendReq returns, whatever its result.
        RGEventDotHelper.do_ModEvent_WechatShare();
        Log.d(Tag, "url "+url+" tittle "+tittle+" imageUrl "+imageUrl);
        Log.d(Tag, "webpageUrl "+miniProgramObj.webpageUrl+ " userName "+miniProgramObj.userName +" path "+miniProgramObj.path);
    }

    /**
     * Returns null on any exception, including a malformed URL, a non-HTTP connection failing the
     * cast or a network error. A known content length is used as the buffer size.
     */
    public Bitmap getBitmap(String path) {
        Bitmap image = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            // Length is -1 when unknown (a chunked answer), and then the default buffer is used.
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is,length) : new BufferedInputStream(is);
            image = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }
}
