package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.cocos.helper.RGAndroidCocosHelper;

import org.junit.Test;

public class PushTest extends GameHarness {
    @Test
    public void tokenIsTheRegisteredOne() {
        String token = RGAndroidCocosHelper.GetAppPushToken();
        assertTrue(logs("PushHelper").contains("+++ register push sucess. token:" + token + "flag0"));
    }

    @Test
    public void localPushIsScheduledAfterTheDelayToTheMinute() {
        long before = System.currentTimeMillis() + 3600_000L;
        RGAndroidCocosHelper.AddTimeTriggerPushWithTitle("Energy", "Full", "Come back", 3600);
        long after = System.currentTimeMillis() + 3600_000L;
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        long at = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        assertEquals(0, at % 60_000L);
        // before and after bracket the delayed time, and both are cut to the minute like the
        // alarm, so 11:00:30.5 gives 11:00:00.
        assertTrue(at >= before / 60_000L * 60_000L && at <= after / 60_000L * 60_000L);
    }
}
