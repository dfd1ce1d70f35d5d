/*
 * Turns a long link into a short Firebase Dynamic Link on the fixed domain and passes the short
 * URI to a UriCallback. The callback runs only on success; a failed build is only logged, so the
 * caller gets no call at all.
 */
package photo.on.quotes.quotesonphoto.util;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class DynamicLinkUtils {

    private static String TAG = "DynamicLinks";

    private static String LINK_DOMAIN = "links.example";

    private static String BASE_URL = "https://fallback.example";

    public static void createShareLink(Activity activity, String link, UriCallback uriCallback) {

        // Devices without the app are sent to BASE_URL, and any app version from 1 upward may open
        // the link.
        com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters dynamicLinkParams = new com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters.Builder()
                .setFallbackUrl(Uri.parse(BASE_URL))
                .setMinimumVersion(1)
                .build();
        // Passing the activity scopes the completion listener to it, so the result is dropped if
        // that activity stops first.
        com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(link))
                .setDynamicLinkDomain(LINK_DOMAIN)
                .setAndroidParameters(dynamicLinkParams).buildShortDynamicLink()
                .addOnCompleteListener(activity, task -> onLinkTaskComplete(uriCallback, task));

    }

    private static void onLinkTaskComplete(UriCallback uriCallback, Task<com.google.firebase.dynamiclinks.ShortDynamicLink> task) {
        if (task.isSuccessful()) {
            Uri shortLink = task.getResult().getShortLink();
            task.getResult().getPreviewLink();
            uriCallback.onTaskCompleted(shortLink);
        } else {
            DebugLog.log(TAG, "Error-2");
        }
    }

    public interface UriCallback {
        void onTaskCompleted(Uri uri);
    }
}
