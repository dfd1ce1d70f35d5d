// Stand-in for the ad library's AdManager, which the app creates: reports no ad loaded and keeps the screens' listeners.
package com.ads;

import android.app.Activity;

import com.ads.listener.AdListener;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    private static AdManager instance;

    private final NativeAd nativeAd = new NativeAd();
    private final Map<String, AdListener> listeners = new HashMap<>();

    public AdManager(Activity activity, boolean flag, String packageName) {
        instance = this;
    }

    /** Null until the app has created its AdManager. */
    public static AdManager getInstance() {
        return instance;
    }

    /** There is no ad network here, so nothing loads. */
    public void loadAds(int adCount) {
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public NativeAd getNativeAdLoader() {
        return nativeAd;
    }

    public void addListener(String key, AdListener listener) {
        listeners.put(key, listener);
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    public void addAdListener(String key, AdListener listener) {
        listeners.put(key, listener);
    }

    public void removeAdListener(String key) {
        listeners.remove(key);
    }

    public void showNativeAd(NativeAdHolder holder, boolean showStain) {
        getNativeAd().showAd(holder, showStain);
    }
}
