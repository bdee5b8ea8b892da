/*
 * Runs the game's Android side under Robolectric from a script. It builds AppActivity through its
 * full setup, grants whatever permissions it asked for, then reads the calls file line by line and
 * invokes each named public static method with its JSON arguments. After every step, settle pumps
 * the main looper, runs any activity the app started for a result and prints new JSB scripts,
 * until a second passes with nothing new. The activity field and the scriptsShown counter carry
 * state between these steps, so each script is printed once. At the end the activity is paused,
 * stopped and destroyed, then settled again.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game's Android side as the host does and calls it as the engine's JS bridge does:
 * mvn -q test -Dtest=StartGame -Dcalls=example/calls.txt
 * Each line of the calls file is a JSON array ["package.Class.method", arg, ...]. What a call
 * returns is printed after "=", and each script the bridge receives after "JS".
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    /**
     * Set once in start before the first settle; runStartedForResult reads it to take the
     * activities AppActivity started and to hand results back.
     */
    private AppActivity activity;
    /**
     * Index of the next JSB log entry to print. ShadowLog keeps every entry across settle calls,
     * so this counter is what stops a script from being printed twice.
     */
    private int scriptsShown;

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start, post-create, resume and visible, so
        // onCreate has already made its permission request by the next line.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Null when no request was made, for example below API 23, where AppActivity skips
        // requestPermissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            // Drops the recorded permission screen so that settle does not try to build it as an
            // activity.
            shadowOf(activity).getNextStartedActivityForResult(); // the permission screen, answered above
        }
        settle();
        // Falls back to example/calls.txt when -Dcalls is not given; blank lines are skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                // Settling after each call makes scripts it posts to the main looper or from
                // background threads print before the next "> " line.
                call(new JSONArray(line));
                settle();
            }
        }
        controller.pause().stop().destroy();
        settle();
    }

    /**
     * Splits "package.Class.method" at its last dot, then takes the first public static method,
     * inherited ones included, whose name matches and whose parameter count is the array length
     * minus one. When overloads have the same count, whichever getMethods lists first wins. Each
     * argument is converted by its parameter type: int through Integer.parseInt, boolean through
     * Boolean.parseBoolean, anything else as the JSON value's string form. For example,
     * ["com.velvatro.sdkManager.RGSDKManager.rg_postLVEvent", 5] matches the one-parameter method
     * and passes 5.
     */
    private void call(JSONArray call) throws Exception {
        String target = call.getString(0);
        // A target with no dot makes dot -1, and substring then throws
        // StringIndexOutOfBoundsException.
        int dot = target.lastIndexOf('.');
        for (Method method : Class.forName(target.substring(0, dot)).getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(target.substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
                    && types.length == call.length() - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // A JSON null becomes a Java null. For an int parameter it then makes parseInt
                    // throw NumberFormatException; for a boolean parameter parseBoolean gives
                    // false.
                    String arg = call.isNull(i + 1) ? null : call.get(i + 1).toString();
                    args[i] = types[i] == int.class ? Integer.parseInt(arg)
                            : types[i] == boolean.class ? Boolean.parseBoolean(arg) : arg;
                }
                // The receiver is null because only static methods are matched. An exception
                // thrown inside the method arrives wrapped in InvocationTargetException and ends
                // the run.
                Object result = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("= " + result);
                }
                return;
            }
        }
        // Reached only when no method matched both the name and the argument count.
        System.out.println("no public static method " + target + " with " + (call.length() - 1) + " arguments");
    }

    /** Runs the main looper and any activity started for a result until the app is quiet for a second. */
    private void settle() throws Exception {
        // quietSince is reset by every round that did something, so the loop ends only after a
        // full second of idle rounds. The 50 ms sleep gives background threads time to post work
        // between rounds.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1000) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = runStartedForResult();
            List<ShadowLog.LogItem> scripts = ShadowLog.getLogsForTag("JSB");
            // Every script printed counts as activity, so busy is set for each entry shown.
            for (; scriptsShown < scripts.size(); scriptsShown++, busy = true) {
                System.out.println("JS " + scripts.get(scriptsShown).msg);
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
    }

    /**
     * Handles at most one started activity per call and returns whether there was one, which
     * settle counts as activity.
     */
    private boolean runStartedForResult() throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        Intent intent = started.intent;
        // A negative request code expects no result, so the intent is only printed.
        if (started.requestCode < 0) {
            System.out.println("started " + intent);
            return true;
        }
        // An implicit intent with no component is reported, not resolved.
        if (intent.getComponent() == null) {
            System.out.println("no app here answers " + intent);
            return true;
        }
        // Builds the named activity and takes it through setup, then delivers whatever result code
        // and intent it set to AppActivity's onActivityResult.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        shadowOf(activity).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return true;
    }
}
