/*
 * Check and request pairs for the write and read external storage permissions, plus a denial
 * handler.
 */
package photo.on.quotes.quotesonphoto.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * One permission per request; the requestCode is handed through to requestPermissions, so the
 * answer arrives in the activity's onRequestPermissionsResult.
 */
public class PermissionUtils {

    public static boolean hasStoragePermission(Activity activity) {
        // True only when the permission is granted now; a denied permission and a never-asked one
        // both read false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        // Returns at once; the dialog's result is delivered later, not here.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public static boolean hasReadStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestReadStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * Doesn't ask again; it only logs and shows a long toast, leaving the user to change the
     * setting.
     */
    public static void handlePermissionDenied(Activity activity, int requestCode) {
        DebugLog.log("PermissionUtils", "Permission denied for request " + requestCode);
        Toast.makeText(activity, "Storage permission is needed for this. You can allow it in the app settings.", Toast.LENGTH_LONG).show();
    }
}
