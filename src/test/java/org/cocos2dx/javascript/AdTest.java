/*
 * Plays rewarded videos as JS would, then checks the scripts sent to JS and the analytics log.
 * Each test waits for a SeeVideoLoadingFinish script, which marks a loaded ad, and counts those
 * scripts to see how many loads ran.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.helper.RGAndroidCocosHelper;

import java.util.Collections;

import org.junit.Test;

public class AdTest extends GameHarness {
    private static final String COMPLETE = "window.AppNativeJSCallback.js_FreeVidewResultCallback(\"android\" ,\"Complete\");";
    private static final String CACHED = "SeeVideoLoadingFinish";

    @Test
    public void adVideoPlaysAndTheNextIsLoaded() throws Exception {
        awaitScript(CACHED);
        RGAndroidCocosHelper.rg_seeAdVideoWithAdType("chuanshanjia");
        assertEquals(COMPLETE, awaitScript("js_FreeVidewResultCallback"));
        assertTrue(RGAndroidCocosHelper.getHasAdToShow());
        // One load at launch plus the reload after the video makes two.
        assertEquals(2, count(CACHED));
        assertTrue(logs("UMengHelper").contains("do_umengMobEvent :id   SeeAdFinish     params:  {result=0, AdPlatform=chuanshanjia}"));
    }

    @Test
    public void withNoAdLoadedAWatchOnlyLoadsOne() throws Exception {
        awaitScript(CACHED);
        RGAndroidCocosHelper.rg_seeAdVideoWithAdType("chuanshanjia");
        // The second request finds no ad ready: it brings no second Complete, only one more load,
        // so there are three in all.
        RGAndroidCocosHelper.rg_seeAdVideoWithAdType("chuanshanjia");
        idle();
        assertEquals(1, Collections.frequency(scripts(), COMPLETE));
        assertEquals(3, count(CACHED));
    }

    /**
     * Counts matching scripts, not occurrences: a script holding the text twice adds one.
     */
    private static int count(String text) {
        int n = 0;
        for (String script : scripts()) {
            n += script.contains(text) ? 1 : 0;
        }
        return n;
    }
}
