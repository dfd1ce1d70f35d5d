/*
 * Intent helpers. Store links are built from STORE_URL: getAppLink uses this app's package,
 * openStoreApp another package and openMoreApps a developer name. The store opens through an
 * ACTION_VIEW intent started by startFromApp. Text shares go through the jsutilframework share
 * intent inside a chooser, and image shares turn a file path into a FileProvider content URI.
 * openTarget maps notification type codes onto these helpers and the other openers.
 */
package photo.on.quotes.quotesonphoto.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import photo.on.quotes.quotesonphoto.MyApplication;

/**
 * Sharing, store pages and links. Methods without a Context start from the application with
 * FLAG_ACTIVITY_NEW_TASK.
 */
public class ShareUtils {

    private static final String STORE_URL = "https://play.google.com/store/apps/";

    public static String getAppLink(Context context) {
        // The same link is appended to shared quotes and shared images.
        return STORE_URL + "details?id=" + context.getPackageName();
    }

    public static void shareText(Context context, String text) {
        Intent intent = photo.on.quotes.quotesonphoto.jsutilframework.utils.share.ShareUtils.createShareIntent(text);
        // The chooser lets the user pick the receiving app each time.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void shareImage(Activity activity, String filePath) {
        // The authority must match the provider declared in the manifest, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "status.jokes.shayari.on.photo.fileprovider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "Download this App : " + getAppLink(activity));
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void shareApp() {
        Context context = MyApplication.getInstance();
        Intent intent = photo.on.quotes.quotesonphoto.jsutilframework.utils.share.ShareUtils.createShareIntent("Download this App : " + getAppLink(context));
        // The chooser itself is started from the application, hence the new-task flag added in
        // startFromApp.
        startFromApp(Intent.createChooser(intent, "Share via"));
    }

    public static void rateApp() {
        startFromApp(viewIntent(getAppLink(MyApplication.getInstance())));
    }

    public static void openMoreApps(String developerName) {
        startFromApp(viewIntent(STORE_URL + "developer?id=" + developerName));
    }

    public static void openStoreApp(String storeId) {
        startFromApp(viewIntent(STORE_URL + "details?id=" + storeId));
    }

    /**
     * Shares a post's short link as text.
     */
    public static void openDeepLink(Activity activity, String link) {
        shareText(activity, link);
    }

    /**
     * Copies a post's short link to the clipboard.
     */
    public static void openDeepLinkExternal(Activity activity, String link) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        GeneralUtils.showToast("Link copied");
    }

    /**
     * context may be the application, so the viewer starts in a new task.
     */
    public static void openPdf(Context context, String url) {
        Intent intent = viewIntent(url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Notification targets: 10 a store app id, 9 a page for the in-app browser, 16 a page for the
     * external browser. Other types are ignored.
     */
    public static void openTarget(Activity activity, int type, String value) {
        // Example: type 10 with "a.b" opens the store page of package a.b; type 9 goes to
        // GeneralUtils.openUrl and type 16 to DeviceUtils.openUrlInBrowser.
        switch (type) {
            case 10:
                openStoreApp(value);
                break;
            case 9:
                GeneralUtils.openUrl(value, activity);
                break;
            case 16:
                DeviceUtils.openUrlInBrowser(activity, value);
                break;
            default:
                break;
        }
    }

    public static void showMessage(View view, int stringRes) {
        // The string resource is resolved through the view's context, so any view attached to a
        // screen will do.
        GeneralUtils.showMessage(view, view.getContext().getString(stringRes));
    }

    private static Intent viewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static void startFromApp(Intent intent) {
        // The application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }
}
