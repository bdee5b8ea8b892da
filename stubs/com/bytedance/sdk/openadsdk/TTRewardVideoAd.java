// Stand-in for Pangle's rewarded video type; the game holds one but never loads it.
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {
}
