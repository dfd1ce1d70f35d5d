/*
 * Static wrappers over the shared preferences, plus URL builders. The Flickr, Flickr photo and
 * user image URLs all derive from getHostUrl unless their own pref is set.
 */
package photo.on.quotes.quotesonphoto.util;

import android.content.SharedPreferences;

import photo.on.quotes.quotesonphoto.MyApplication;

/**
 * Static access to the application's default SharedPreferences. Absent keys read as 0, "" or
 * false, never null.
 */
public final class AppPrefs {

    /**
     * Fetched again on every call rather than cached in a field.
     */
    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getPreferences();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The server address, a bare origin ending in "/". A push may replace it through "host_app".
     */
    public static String getHostUrl() {
        return prefs().getString("host_app", "http://127.0.0.1:8089/");
    }

    public static String getFlickrUrl() {
        // The default is the host URL plus "services/rest/".
        return prefs().getString("host_flickr", getHostUrl() + "services/rest/");
    }

    /** The photo host of a Flickr farm: pref host_flickr_photos, a pattern with %d for the farm. */
    public static String getFlickrPhotoUrl(int farm) {
        // Farm 66 with the default pattern gives the host URL plus "flickr/farm66/"; a stored
        // pattern needs its %d for the farm number to appear.
        return String.format(prefs().getString("host_flickr_photos", getHostUrl() + "flickr/farm%d/"), farm);
    }

    public static String getUserPhotoUrl() {
        return resolveUserImageUrl(getString("userPhotoUrl"));
    }

    /**
     * Absolute URLs are returned unchanged, null or empty gives "", and a bare file name from a
     * profile upload is placed under the server's user images folder.
     */
    public static String resolveUserImageUrl(String photoUrl) {
        if (ConnectionUtils.isNullOrEmpty(photoUrl)) {
            return "";
        }
        if (GeneralUtils.isHttpUrl(photoUrl)) {
            return photoUrl;
        }
        // Example: "a.jpg" becomes the host URL plus "uploads/qop/users/images/a.jpg".
        return getHostUrl() + "uploads/qop/users/images/" + photoUrl;
    }
}
