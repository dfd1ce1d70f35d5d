// Stand-in for the ad library's ad helper (obfuscated com.a.f), the AdManager the app creates: no ad is ever loaded.
package com.a;

import android.app.Activity;

import com.a.a.a_2;
import com.ads.AdManager;
import com.ads.NativeAd;
import com.ads.NativeAdHolder;

import java.util.HashMap;
import java.util.Map;

public class f extends AdManager {

    private final Map<String, a_2> trackers = new HashMap<>();

    public f(Activity activity, boolean flag, String packageName) {
    }

    /** getInstance */
    public static f f() {
        return (f) getInstance();
    }

    /** load ads (count): there is no ad network here */
    public void a(int adCount) {
    }

    /** getNativeAd */
    public NativeAd i() {
        return getNativeAd();
    }

    /** addListener */
    public void a(String key, a_2 listener) {
        trackers.put(key, listener);
    }

    /** removeListener */
    public void b(String key) {
        trackers.remove(key);
    }

    public void showNativeAd(NativeAdHolder holder, boolean showStain) {
        getNativeAd().showAd(holder, showStain);
    }
}
