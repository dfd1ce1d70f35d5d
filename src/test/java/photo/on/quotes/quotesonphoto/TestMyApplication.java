package photo.on.quotes.quotesonphoto;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The host's part that Robolectric leaves out: Android creates the content providers of the merged
 * manifest (here Picasso's) when the app starts. Robolectric uses this class in place of MyApplication.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class, getPackageName() + ".com.squareup.picasso");
    }
}
