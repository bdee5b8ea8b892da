package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpsServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches AppActivity as Android does, then reads what reaches JS (the bridge's log tag JSB) and
 * the logs of the SDK helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        shadowOf(activity).getNextStartedActivityForResult(); // the permission screen: see grantAsked
        idle();
    }

    /** The game server's stand-in (stubs/GameServer, in the default package) on a free port. */
    protected static HttpsServer startGameServer() throws Exception {
        return (HttpsServer) Class.forName("GameServer").getMethod("start", int.class).invoke(null, 0);
    }

    /** The user taps Allow on the permissions AppActivity asked for. */
    protected void grantAsked() {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Whether a message of the tag holds every part. */
    protected static boolean logged(String tag, String... parts) {
        for (String message : logs(tag)) {
            boolean all = true;
            for (String part : parts) {
                all &= message.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    protected static List<String> scripts() {
        return logs("JSB");
    }

    /** Runs the main looper until a script holding the text reaches JS, as background work answers. */
    protected static String awaitScript(String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            for (String script : scripts()) {
                if (script.contains(text)) {
                    return script;
                }
            }
            Thread.sleep(20);
        }
        fail("no script with " + text + " in " + scripts());
        return null;
    }

    /** Waits for the app to start an activity for a result. */
    protected ShadowActivity.IntentForResult awaitStartedForResult() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        fail("no activity started for a result");
        return null;
    }

    /** Android hands the result back to AppActivity. */
    protected void answer(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
    }

    /** Runs the started activity and hands its result back. */
    protected void run(ShadowActivity.IntentForResult started) throws ClassNotFoundException {
        Activity screen = Robolectric.buildActivity(
                Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        answer(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
