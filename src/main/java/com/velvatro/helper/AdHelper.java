/*
 * Loads and shows full-screen video ads through the TTAdSdk and reports watch results to the game.
 * initAdService must run first: it initializes the SDK once, requests permissions, creates the
 * TTAdNative that loadAd uses, and preloads an ad. rg_doWatchAdMob stores the caller's callback
 * and shows the loaded ad, or only starts a load when none is ready. The ad's interaction listener
 * then sends "Complete" or "DoCancal" to the stored callback and loads the next ad. Meanwhile
 * _curHasAd and _providerNoAds track load state for getHasAdToShow and getProviderNoAds.
 */
package com.velvatro.helper;

import android.content.Context;
import android.util.Log;

import com.RGActivity.RGActivityHelper;
import com.RGInerface.RGInterface;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class AdHelper {
    public static final String Tag = "AdHelper";

    /**
     * Set by doInit so the SDK is initialized at most once; getAdManager refuses to run while it
     * is false.
     */
    private  boolean sInit;
    public String adCodeId = "YOUR_AD_CODE_ID";
    private  TTAdNative mTTAdNative;

    /**
     * True from a successful load until that ad's video completes or is skipped.
     */
    private  boolean _curHasAd = false;
    /**
     * Set when a load fails with code 20001 and cleared by the next successful load.
     */
    private boolean  _providerNoAds = false;

    private TTRewardVideoAd mttRewardVideoAd;
    private TTFullScreenVideoAd mttFullVideoAd;



    private static AdHelper _instance;
    public static AdHelper getInstance() {
        if (_instance == null) {
            _instance = new AdHelper();
        }
        return _instance;
    }

    /**
     * Only the latest caller's callback is kept; each rg_doWatchAdMob call replaces it, and the
     * listener reports to whatever is stored when the video ends.
     */
    private RGInterface.CallBackFunction callback = null;

    public void rg_doWatchAdMob(String adPlatform, RGInterface.CallBackFunction callBackFunction){
        Log.d(Tag,"AdMod 渠道 " + adPlatform);
        callback = callBackFunction;
        if(mttFullVideoAd != null){
            mttFullVideoAd.showFullScreenVideoAd(RGActivityHelper.getCurrentActivity());
            // Cleared so the same ad object is not shown twice; the next ad is loaded from the
            // listener once this video completes or is skipped.
            mttFullVideoAd = null;
        }
        else{
            // With no ad ready, this call only requests one; the stored callback fires only after
            // a later call shows that ad and it ends.
            loadAd(RGActivityHelper.getCurrentActivity());
        }
        RGEventDotHelper.do_MobEvent_ToSeeAd("chuanshanjia");
    }
    private void rg_startWatchAdMod(){
        Log.d(Tag,"开始播放视频");
        if(callback != null){
            callback.callBackFunc("Complete");
        }
    }

    public void initAdService(Context context){
        //chuanshanjia
        adCodeId = "YOUR_AD_CODE_ID";
        //step1:初始化sdk
        doInit(context);
        //step2:申请部分权限
        TTAdManager ttAdManager = getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(context);
        loadAd(RGActivityHelper.getCurrentActivity());
    }

    /**
     * Throws until doInit has run, so it may only be called after initAdService has started.
     */
    public TTAdManager getAdManager() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    private  void doInit(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            sInit = true;
        }
    }

    public boolean getHasAdToShow()
    {
        return _curHasAd;
    }

    public boolean getProviderNoAds()
    {
        return _providerNoAds;
    }

    private  TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("战地红警_android")
                .titleBarTheme(1)//TTAdConstant.TITLE_BAR_THEME_DARK
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build();
    }

    /**
     * Needs mTTAdNative, which initAdService creates; the result arrives asynchronously in the
     * listener below.
     */
    public void loadAd(Context context) {
        //step4:创建全屏视频广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        //step5:请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(Tag,"onError code:" + code + " message:" + message);
                if(code == 20001){
                    _providerNoAds = true;
                }
            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A newly loaded ad replaces any unshown one held before.
                mttFullVideoAd = ad;
                _curHasAd = true;
                _providerNoAds = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(Tag,"onshow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(Tag,"onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(Tag,"onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(Tag,"onVideoComplete");
                        AdHelper.getInstance().callback.callBackFunc("Complete");
                        _curHasAd = false;
                        AdHelper.getInstance().loadAd(RGActivityHelper.getCurrentActivity());
                        // The first event argument is 0 for a completed video and 1 for a skipped
                        // one.
                        RGEventDotHelper.do_MobEvent_SeeAdFinish(0,"chuanshanjia");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(Tag,"onSkippedVideo");
                        _curHasAd = false;
                        // A skipped video reports "DoCancal" to the stored callback instead of
                        // "Complete".
                        AdHelper.getInstance().callback.callBackFunc("DoCancal");
                        AdHelper.getInstance().loadAd(RGActivityHelper.getCurrentActivity());
                        RGEventDotHelper.do_MobEvent_SeeAdFinish(1,"chuanshanjia");
                    }
                });

            }

            @Override
            public void onFullScreenVideoCached() {
                // Fires once the video is cached, separately from the load callback above; only an
                // analytics event is recorded.
                Log.d(Tag,"onFullScreenVideoCached");
                RGEventDotHelper.do_MobEvent_loadingAdFinish("chuanshanjia");
            }
        });
    }
}
