/*
 * Prepares the Robolectric application before MyApplication's own startup runs.
 */
package photo.on.quotes.quotesonphoto;

import android.content.pm.Signature;

import androidx.core.content.FileProvider;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves out: an installed app has a signing certificate (its hash
 * authorizes the API calls), and Android creates the content providers of the merged manifest (here
 * Firebase's, before the app, and Picasso's) when the app starts. Each test is a fresh install with new folders, so FileProvider's
 * static cache of folder roots is emptied. Robolectric uses this class in place of MyApplication.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            // Reads FileProvider's private static cache by reflection; if the field cannot be
            // reached, startup fails with IllegalStateException rather than keeping stale roots.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Gives the package exactly one signing signature, so code that reads the app's signatures
        // finds one.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("01")};
        // Registered before super.onCreate so the Firebase provider has already run when
        // MyApplication starts; Picasso's provider is set up only afterwards.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class, getPackageName() + ".com.squareup.picasso");
    }
}
