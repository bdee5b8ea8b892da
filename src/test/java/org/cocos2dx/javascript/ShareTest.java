package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import com.cocos.helper.RGAndroidCocosHelper;

import org.junit.Test;

public class ShareTest extends GameHarness {
    @Test
    public void shareUsesTheMiniShareImageAndCountsTheShare() {
        RGAndroidCocosHelper.Share("page/1", "Join me", "a.jpg");
        // "a.jpg" is logged as "a_mini_share.jpg", while a name already ending in _mini_share.jpg
        // stays as it is.
        assertTrue(logs("PlatformHelper").contains("new imageUrl a_mini_share.jpg"));
        RGAndroidCocosHelper.PFShare("appwx", "page/1", "Join me", "b_mini_share.jpg");
        assertTrue(logs("PlatformHelper").contains("new imageUrl b_mini_share.jpg"));
        assertTrue(logs("UMengHelper").contains("do_umengMobEvent :id   WechatShare     params:  {}"));
    }

    @Test
    public void supportChatGetsTheTagsNested() {
        RGAndroidCocosHelper.showElva("app", "u1", "mail", "meta", "vip,level 5");
        // "vip,level 5" is split at the comma into [vip, level 5], nested as elva-tags inside
        // elva-custom-metadata.
        assertTrue(logs("Elva").get(0).endsWith(" {elva-custom-metadata={elva-tags=[vip, level 5]}}"));
        RGAndroidCocosHelper.showElva("app", "u1", "mail", "meta", "");
        assertTrue(logs("Elva").get(1).endsWith(" {elva-custom-metadata={elva-tags=[]}}"));
    }
}
