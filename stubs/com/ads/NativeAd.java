// Stand-in for the ad library's native ad (and its loader): no ad is ever loaded here.
package com.ads;

import android.view.View;

public class NativeAd {

    public boolean isLoaded() {
        return false;
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** With no ad loaded the container stays hidden. */
    public void showAd(AdViewProvider provider, boolean showStain) {
        provider.container.setVisibility(View.GONE);
    }

    public void setShown(boolean shown) {
    }
}
