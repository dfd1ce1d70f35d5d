// Stand-in for the ad library's AdViewProvider: the container an ad would be drawn in.
package com.ads;

import android.widget.RelativeLayout;

public class AdViewProvider {

    final RelativeLayout container;

    public AdViewProvider(RelativeLayout container) {
        this.container = container;
    }
}
