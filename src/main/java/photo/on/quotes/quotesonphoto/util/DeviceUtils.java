/*
 * Static helpers that read app settings and device facts. isAdsEnabled and isValidForLanguage
 * decide from integers stored in AppPrefs. getAppKeyHash and getAndroidId read from the package
 * manager and secure settings. The class keeps no state of its own.
 */
package photo.on.quotes.quotesonphoto.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import photo.on.quotes.quotesonphoto.MyApplication;

public class DeviceUtils {
    /**
     * Hashes each signing certificate with SHA-1 and Base64-encodes it without line breaks. When
     * there are several signatures, only the last one's hash is kept. Null comes back if the
     * package lookup or the digest fails.
     */
    public static String getAppKeyHash(Context context) {
        String printHashKey = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                printHashKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log("printHashKey", "SHA-1 generation: the key count not be generated: NameNotFoundException thrown");
        } catch (NoSuchAlgorithmException e) {
            DebugLog.log("printHashKey", "SHA-1 generation: the key count not be generated: NoSuchAlgorithmException thrown");
        }
        DebugLog.log("printHashKey", "keyHash : " + printHashKey);
        return printHashKey;
    }

    public static boolean isAdsEnabled() {
        boolean isAdsEnable = true;
        // Only a stored value of 2 turns ads off; any other value, including whatever AppPrefs
        // returns for an unset key, leaves them on.
        int is_ads_enable = AppPrefs.getInt("is_ads_enable");
        if (is_ads_enable == 2) {
            isAdsEnable = false;
        }
        return isAdsEnable;
    }

    public static void openUrlInBrowser(Context context, String url) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(webIntent);
    }

    /**
     * Each language code from 1 to 5 owns a fixed set of category ids. For example, language 2
     * with cat_id 416 is valid, while the same id under language 1, or any id under an unlisted
     * language, gives false.
     */
    public static boolean isValidForLanguage(int cat_id) {
        boolean valid = false;
        int appLanguage = AppPrefs.getInt("appLanguage");
        if (appLanguage == 3) {
            int[] array = {708, 709, 710, 711, 920};
            // binarySearch needs a sorted array to give a correct answer, so each list is sorted
            // first; a non-negative index means cat_id was found.
            Arrays.sort(array);
            if (Arrays.binarySearch(array, cat_id) >= 0) {
                valid = true;
            }
        }  else if (AppPrefs.getInt("appLanguage") == 2) {
            int[] array = {414, 415, 416, 417, 418, 419};
            Arrays.sort(array);
            if (Arrays.binarySearch(array, cat_id) >= 0) {
                valid = true;
            }
        }else if (AppPrefs.getInt("appLanguage") == 1) {
            int[] array = {200, 201, 202, 203};
            Arrays.sort(array);
            if (Arrays.binarySearch(array, cat_id) >= 0) {
                valid = true;
            }
        } else if (AppPrefs.getInt("appLanguage") == 4) {
            int[] array = {966, 967, 968, 969};
            Arrays.sort(array);
            if (Arrays.binarySearch(array, cat_id) >= 0) {
                valid = true;
            }
        } else if (AppPrefs.getInt("appLanguage") == 5) {
            int[] array = {1082, 1083, 1084, 1085};
            Arrays.sort(array);
            if (Arrays.binarySearch(array, cat_id) >= 0) {
                valid = true;
            }
        }
        return valid;
    }

    public static String getAndroidId(){
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
