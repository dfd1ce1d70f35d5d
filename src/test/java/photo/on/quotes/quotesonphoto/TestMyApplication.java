package photo.on.quotes.quotesonphoto;

import android.content.pm.Signature;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves out: an installed app has a signing certificate (its hash
 * authorizes the API calls), and Android creates the content providers of the merged manifest (here
 * Picasso's) when the app starts. Robolectric uses this class in place of MyApplication.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("01")};
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class, getPackageName() + ".com.squareup.picasso");
    }
}
