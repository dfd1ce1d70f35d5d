/*
 * Two small helpers: a null-or-empty string test, where whitespace counts as content, and a short
 * no-network toast.
 */
package photo.on.quotes.quotesonphoto.util;

import android.content.Context;
import android.widget.Toast;

public class ConnectionUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static void showNoInternetToast(Context context) {
        Toast.makeText(context, "No Network Available", Toast.LENGTH_SHORT).show();
    }
}
