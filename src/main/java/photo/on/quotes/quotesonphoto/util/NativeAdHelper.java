/*
 * Places the native ad held by AdManager into a container. After 100 ms it inflates the given
 * layout into the emptied container and renders the ad there, then after another 100 ms it marks
 * the ad as shown. The Handlers use the calling thread's looper, so callers must be on a looper
 * thread such as the main one.
 */
package photo.on.quotes.quotesonphoto.util;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ads.AdManager;
import com.ads.AdViewProvider;
import com.ads.GoogleAdUnifiedViewProvider;

/*
 * Helper class for showing ads
 */
public class NativeAdHelper {

    public static void showNativeAd(RelativeLayout layout, boolean shouldShowStain,int layoutId) {
        if (AdManager.getInstance() != null && AdManager.getInstance().getNativeAd() != null) {
            new Handler().postDelayed(() -> addAdView(layout,layoutId, shouldShowStain), 100);
        }
    }

    private static void addAdView(RelativeLayout layout,int layoutId, boolean shouldShowStain) {
        if (layout != null) {
            AdViewProvider adViewProvider = inflateAdView(layout,layoutId);
            AdManager.getInstance().getNativeAd().showAd(adViewProvider, shouldShowStain);
            new Handler().postDelayed(NativeAdHelper::refreshAd, 100);
        }
    }

    private static void refreshAd() {
        AdManager.getInstance().getNativeAd().setShown(true);
    }

    private static AdViewProvider inflateAdView(RelativeLayout layout,int layoutId) {
        View adView;

        adView = LayoutInflater.from(layout.getContext()).inflate(layoutId, null, false);

        // Clearing first means a repeat call replaces the earlier ad view instead of stacking a
        // second one.
        layout.removeAllViews();
        layout.addView(adView);
        return new GoogleAdUnifiedViewProvider(layout);
    }
}
