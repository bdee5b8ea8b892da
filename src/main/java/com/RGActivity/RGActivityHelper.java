package com.RGActivity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Holds the running game activity for the helpers, the JS gates for show/hide callbacks, and the
 * launch image laid over the game view until JS says loading is over.
 */
public class RGActivityHelper {
    private static final String TAG = "RGActivityHelper";

    public static boolean onShowActive = false;
    public static boolean onHideActive = false;

    private static Cocos2dxActivity activity;
    private static ImageView imgView;

    /**
     * Registers the running activity and lays the launch image (assets/splash.png) over it.
     */
    public static void init(Cocos2dxActivity act) {
        activity = act;
        imgView = new ImageView(act);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        try (InputStream in = act.getAssets().open("splash.png")) {
            imgView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            Log.e(TAG, "splash.png: " + e);
        }
        act.addContentView(imgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static Context getContext() {
        return activity;
    }

    public static Cocos2dxActivity getCurrentActivity() {
        return activity;
    }

    public static void removeImgView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imgView != null && imgView.getParent() != null) {
                    ((ViewGroup) imgView.getParent()).removeView(imgView);
                }
                imgView = null;
            }
        });
    }

    public static void hideSplash() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imgView != null) {
                    imgView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Called once the game account is known; nothing here says what it should change.
     */
    public static void fixClient() {
        Log.d(TAG, "fixClient");
    }
}
