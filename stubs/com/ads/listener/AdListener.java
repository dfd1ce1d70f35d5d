// Stand-in for the ad library's AdListener; each screen answers only the callback it needs.
package com.ads.listener;

public interface AdListener {

    default void onAdLoaded() {
    }

    default void onAdFailed() {
    }

    default void onAdClosed() {
    }
}
