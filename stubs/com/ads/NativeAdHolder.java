// Stand-in for the ad library's NativeAdHolder.
package com.ads;

import android.widget.RelativeLayout;

public class NativeAdHolder extends AdViewProvider {

    public NativeAdHolder(RelativeLayout container) {
        super(container);
    }
}
