// Stand-in for the ad library's GoogleAdUnifiedViewProvider.
package com.ads;

import android.widget.RelativeLayout;

public class GoogleAdUnifiedViewProvider extends AdViewProvider {

    public GoogleAdUnifiedViewProvider(RelativeLayout container) {
        super(container);
    }
}
