/*
 * Checks where ConfigHelper's config text comes from, and that restartApp relaunches the launch
 * activity in a new, cleared task.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvatro.helper.ConfigHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

public class ConfigTest extends GameHarness {
    @Test
    public void configComesFromTheApkUnlessTheCacheHoldsOne() throws Exception {
        assertEquals("cn_official", new JSONObject(ConfigHelper.getConfigJson()).getString("channelId"));
        // Writing platform.json under getAndroidPath replaces the packaged config only after a
        // relaunch, so the activity is torn down and launch() builds a new one.
        File cached = new File(ConfigHelper.getInstance().getAndroidPath(), "platform.json");
        Files.write(cached.toPath(), "{\"channelId\":\"cn_test\"}".getBytes(StandardCharsets.UTF_8));
        controller.pause().stop().destroy();
        launch();
        assertEquals("{\"channelId\":\"cn_test\"}", ConfigHelper.getConfigJson());
    }

    @Test
    public void restartStartsTheLaunchIntent() {
        ConfigHelper.restartApp();
        Intent restart = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
        // Only these two flags are masked in, so any other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
