// Stand-in for the ad library's AdManager: reports no ad loaded and keeps the screens' listeners.
package com.ads;

import com.ads.listener.AdListener;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    private static AdManager instance;

    private final NativeAd nativeAd = new NativeAd();
    private final Map<String, AdListener> listeners = new HashMap<>();

    protected AdManager() {
        instance = this;
    }

    /** Null until the app's ad helper (com.a.f) has been created. */
    public static AdManager getInstance() {
        return instance;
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
}
