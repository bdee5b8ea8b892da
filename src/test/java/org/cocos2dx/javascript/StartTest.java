package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.helper.RGAndroidCocosHelper;

import org.junit.Test;

public class StartTest extends GameHarness {
    @Test
    public void startStartsEverySdkHelper() throws Exception {
        assertEquals("window.AppNativeJSCallback.js_nativeCallBI(\"android\" ,\"SeeVideoLoadingFinish\","
                + "\"{\\u0022AdPlatform\\u0022:\\u0022chuanshanjia\\u0022}\");", awaitScript("SeeVideoLoadingFinish"));
        assertTrue(RGAndroidCocosHelper.getHasAdToShow());
        assertFalse(RGAndroidCocosHelper.getProviderNoAds());
        assertEquals(32, RGAndroidCocosHelper.GetAppPushToken().length());
        assertTrue(logs("AppsFlyer").contains("trackEvent Install {af_success=true, af_content_id=Common}"));
        assertTrue(logs("TeaAgent").get(0).startsWith("init appName=zhandihongjing"));
    }
}
