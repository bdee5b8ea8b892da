// Stand-in for the Cocos engine's Java-to-JS bridge: each script is written to the log (tag JSB).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("JSB", value);
    }
}
