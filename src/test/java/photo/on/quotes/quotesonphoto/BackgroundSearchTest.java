/*
 * Robolectric tests that drive the background screens end to end against the server started by
 * Harness. They cover the latest-backgrounds grid, the Flickr search, the image details screen and
 * the cropper, checking the intents each click starts and the images that load. start, await,
 * loaded and assertEditorImage are shared steps. await polls by advancing the main looper in 100
 * ms steps, so queued replies and image loads get delivered between checks.
 */
package photo.on.quotes.quotesonphoto;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import photo.on.quotes.quotesonphoto.flickr.FlickrImageSearchActivity;
import photo.on.quotes.quotesonphoto.flickr.ImageDetailsActivity;
import photo.on.quotes.quotesonphoto.imageeditor.CropPhotoActivity;
import photo.on.quotes.quotesonphoto.imageeditor.EditorActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.ui.activity.SearchBackgroundActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real bitmap decoding and scaling, which the size checks on loaded and
 * cropped images rely on; the qualifiers fix the screen at 360 by 640 dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackgroundSearchTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that each screen's requests get an answer.
        Harness.startServer();
        // Stored before any activity is built, so screens that read it on creation see it.
        AppPrefs.putInt("appLanguage", 2);
    }

    @Test
    public void latestGridAndFlickrSearchLeadToTheEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A click only records the started intent rather than launching it; start turns that
        // intent into a real activity.
        main.findViewById(R.id.llSearchBackground).performClick();
        SearchBackgroundActivity search = start(shadowOf(main).getNextStartedActivity());
        GridView latest = search.findViewById(R.id.gvBackgrounds);
        // The grid fills only after the background request and the first image load finish.
        await(() -> latest.getChildCount() > 0 && loaded(latest.getChildAt(0)));
        assertEquals(5, latest.getAdapter().getCount());
        String url = (String) latest.getAdapter().getItem(0);
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/uploads/qop/backgrounds/images/"));
        latest.getChildAt(0).performClick();
        assertEditorImage(search);

        ((EditText) search.findViewById(R.id.etSearchBackground)).setText(" sunset ");
        search.findViewById(R.id.btnSearchBackground).performClick();
        Intent query = shadowOf(search).getNextStartedActivity();
        assertEquals("sunset", query.getStringExtra("searchQueryString"));
        FlickrImageSearchActivity flickr = start(query);
        GridView found = flickr.findViewById(R.id.gridFlickrView);
        await(() -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 2);
        // Farm 66 shows the photo URL built from the farm pattern in AppPrefs.getFlickrPhotoUrl.
        assertEquals("http://127.0.0.1:8089/flickr/farm66/65535/50010003_c3d4e5f6a7_b.jpg", found.getAdapter().getItem(1));
        await(() -> loaded(found.getChildAt(1).findViewById(R.id.grid_item_image)));
        found.getChildAt(1).performClick();
        Intent open = shadowOf(flickr).getNextStartedActivity();
        assertEquals(found.getAdapter().getItem(1), open.getStringExtra("url"));

        ImageDetailsActivity details = start(open);
        await(() -> loaded(details.findViewById(R.id.wvImage)));
        details.findViewById(R.id.tv_background).performClick();
        assertEditorImage(details);
        // Crop opens for a result with request code 21, so the cropper's answer comes back to the
        // details screen.
        details.findViewById(R.id.tv_crop_image).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(21, crop.requestCode);
        CropPhotoActivity cropper = start(crop.intent);
        await(() -> loaded(cropper.findViewById(R.id.cropImageView)));
        cropper.findViewById(R.id.buttonCropImage).performClick();
        // Waits until the cropper finishes, which the test takes as the crop having been saved.
        await(cropper::isFinishing);
        // The next intent carries the saved file's path, and the crop is expected to be a
        // 360-pixel square.
        Bitmap square = BitmapFactory.decodeFile(shadowOf(cropper).getNextStartedActivity().getStringExtra("imageUrl"));
        assertEquals(360, square.getWidth());
        assertEquals(360, square.getHeight());
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void emptySearchAndMissingExtrasStayPut() throws Exception {
        SearchBackgroundActivity search = Robolectric.buildActivity(SearchBackgroundActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearchBackground)).setText("   ");
        search.findViewById(R.id.btnSearchBackground).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("Please Enter Search Query", ShadowToast.getTextOfLatestToast());
        FlickrImageSearchActivity flickr = Robolectric.buildActivity(FlickrImageSearchActivity.class).setup().get();
        ((EditText) flickr.findViewById(R.id.etSearchPhotos)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second toast is the Flickr screen's reply to a search with no query, and its
        // progress bar stays hidden.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, flickr.findViewById(R.id.progressBarFlickr).getVisibility());
        // Without an imageUrl extra, the cropper finishes during setup.
        assertTrue(Robolectric.buildActivity(CropPhotoActivity.class).setup().get().isFinishing());
    }

    @Test
    public void failedCropSaveSaysSoAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 360 by 640 image, matching the height that loaded waits for.
            Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A directory now sits where the cropper's output file would go, so the save is expected
        // to fail.
        assertTrue(new File(app.getFilesDir(), "cropped_image.jpg").mkdirs());
        CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class,
                new Intent().putExtra("imageUrl", picture.getPath())).setup().get();
        await(() -> loaded(cropper.findViewById(R.id.cropImageView)));
        cropper.findViewById(R.id.buttonCropImage).performClick();
        await(() -> "Not able to save Image".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cropper.isFinishing());
        // The latest dialog is closed, and no next screen was started after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(cropper).getNextStartedActivity());
    }

    private static <T extends Activity> T start(Intent intent) throws Exception {
        // Builds whichever activity the intent names, passing the intent so its extras reach
        // onCreate; the cast is unchecked.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        Harness.waitFor(() -> {
            // Each poll runs queued main-thread work for 100 ms of virtual time before testing the
            // condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    private static boolean loaded(View image) {
        // An ImageView counts as loaded only once it holds a bitmap 640 pixels high, so an empty
        // view or an image of another size doesn't count.
        return ((ImageView) image).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getHeight() == 640;
    }

    private static void assertEditorImage(Activity from) throws Exception {
        // peek leaves the intent in place so that the next line can take it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent editor = shadowOf(from).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets a content URI for image1.png under the app's provider, not a file path.
        assertEquals("content://status.jokes.shayari.on.photo.fileprovider/images/image1.png", editor.getStringExtra("imageUrl"));
    }
}
