/*
 * Calls the JS-facing analytics entries and checks what each SDK helper logs under its own tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.helper.RGAndroidCocosHelper;

import org.junit.Test;

public class AnalyticsTest extends GameHarness {
    @Test
    public void accountIsRegistered() {
        // Account acc-7 must appear in TeaAgent's log both as a mobile registration and as the
        // unique user id.
        RGAndroidCocosHelper.SyncGameData("acc-7", "Hero", "1");
        assertTrue(logs("TeaAgent").contains("setRegister mobile true"));
        assertTrue(logs("TeaAgent").contains("setUserUniqueID acc-7"));
    }

    @Test
    public void customEventsCarryTheirJsonPairs() {
        RGAndroidCocosHelper.rg_postCustomEvent("shop_open", "{\"tab\":\"gems\",\"n\":3}");
        // logged matches each part on its own, because the HashMap order of tab and n is not
        // fixed.
        assertTrue(logged("StatisticsHelper", "postEvent :id shop_open params: {", "tab=gems", "n=3"));
        assertTrue(logged("UMengHelper", "do_umengMobEvent :id   shop_open     params:  {", "tab=gems", "n=3"));
        assertTrue(logs("AppsFlyer").contains("trackEvent shop_open {af_success=true, af_content_id=Common}"));

        // Text that is not JSON gives an empty map, yet this event name still produces an
        // AppsFlyer tutorial-completion event with content id MergeBuild.
        RGAndroidCocosHelper.rg_postCustomEvent("guide_talk_merge_build", "no json");
        assertTrue(logs("UMengHelper").contains("do_umengMobEvent :id   guide_talk_merge_build     params:  {}"));
        assertTrue(logs("AppsFlyer").contains("trackEvent af_tutorial_completion {af_success=true, af_content_id=MergeBuild}"));
    }

    @Test
    public void levelUpsSendTheMilestones() {
        // Level 5 sends Level5, the all-levels event with af_level=5 and af_level_achieved_5;
        // level 6 sends only the all-levels event.
        RGAndroidCocosHelper.PostLVUPEvent(5);
        RGAndroidCocosHelper.PostLVUPEvent(6);
        assertTrue(logs("AppsFlyer").contains("trackEvent Level5 {}"));
        assertTrue(logs("AppsFlyer").contains("trackEvent af_level_achieved_all {af_level=5}"));
        assertTrue(logs("AppsFlyer").contains("trackEvent af_level_achieved_5 {}"));
        assertTrue(logs("AppsFlyer").contains("trackEvent af_level_achieved_all {af_level=6}"));
        assertFalse(logs("AppsFlyer").contains("trackEvent af_level_achieved_6 {}"));
    }
}
