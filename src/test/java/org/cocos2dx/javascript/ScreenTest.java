/*
 * Checks screen helpers through the activity controller and the activity's views: JavaScript show
 * and hide callbacks appear only after ActiveOnShow and ActiveOnHide, the splash ImageView is
 * first hidden and then removed from the content view, and copied text reaches the clipboard. The
 * JavaScript checks read the scripts the harness collected, so they look at the newest entries
 * only.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cocos.helper.RGAndroidCocosHelper;

import java.util.Arrays;

import org.junit.Test;

public class ScreenTest extends GameHarness {
    @Test
    public void showAndHideReachJsOnlyOnceActivated() {
        // A pause and resume before activation must leave no js_rgOn callback among the scripts;
        // the script list doubles as the failure message.
        controller.pause().resume();
        assertFalse(String.valueOf(scripts()), String.valueOf(scripts()).contains("js_rgOn"));
        RGAndroidCocosHelper.ActiveOnShow();
        RGAndroidCocosHelper.ActiveOnHide();
        controller.pause().resume();
        idle();
        // After activation the same pause and resume must give exactly the last two scripts, hide
        // before show, the order of pause then resume.
        assertEquals(Arrays.asList("window.AppNativeJSCallback.js_rgOnHideCallback();", "window.AppNativeJSCallback.js_rgOnShowCallback();"),
                scripts().subList(scripts().size() - 2, scripts().size()));
    }

    @Test
    public void launchImageIsRemovedOrHidden() {
        ImageView splash = splash();
        assertEquals(View.VISIBLE, splash.getVisibility());
        RGAndroidCocosHelper.hideSplash();
        idle();
        assertEquals(View.GONE, splash.getVisibility());
        RGAndroidCocosHelper.LaunchOver();
        idle();
        // After LaunchOver no ImageView is left directly under the content view, so splash()
        // returns null.
        assertEquals(null, splash());
    }

    @Test
    public void textGoesToTheClipboard() {
        RGAndroidCocosHelper.CopyTopasteboard("invite 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Finds only the first ImageView that is a direct child of android.R.id.content; a nested one
     * is not seen.
     */
    private ImageView splash() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                return (ImageView) content.getChildAt(i);
            }
        }
        return null;
    }
}
