// Stand-in for Pangle's ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** The stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
