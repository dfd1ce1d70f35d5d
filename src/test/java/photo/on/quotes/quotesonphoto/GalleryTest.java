/*
 * Walks the My Creations gallery: two PNGs of different sizes are written to the SharePix pictures
 * folder, the main screen's entry opens the grid, a grid click opens the detail pager at that
 * position, and the detail page's share, edit and in-app share actions are checked. Each next
 * activity is built from the Intent the previous one recorded. The current detail page is found by
 * polling fragments while the looper advances, and the image widths of 30 and 40 tell which file a
 * page shows.
 */
package photo.on.quotes.quotesonphoto;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import photo.on.quotes.quotesonphoto.gallery.GalleryDetailActivity;
import photo.on.quotes.quotesonphoto.gallery.GalleryGridViewActivity;
import photo.on.quotes.quotesonphoto.imageeditor.EditorActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.view.LoginDialog;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets the server, a stored language value and write access before any activity
        // is built.
        Harness.startServer();
        AppPrefs.putInt("appLanguage", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void myCreationsGridDetailShareAndEdit() throws Exception {
        // The sizes differ so the detail page can be matched to its file by bitmap width.
        File first = png("IMG_1.png", 30);
        File second = png("IMG_2.png", 40);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llMyCreations).performClick();
        GalleryGridViewActivity grid = Robolectric.buildActivity(GalleryGridViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView images = grid.findViewById(R.id.gridView);
        Harness.waitFor(() -> images.getChildCount() == 2);
        // Grid items are file paths, with IMG_1 first.
        assertEquals(first.getPath(), images.getAdapter().getItem(0));
        images.performItemClick(images.getChildAt(1), 1, 1);
        Intent open = shadowOf(grid).getNextStartedActivity();
        // The clicked position 1 is passed as galleryClickedItemPosition; the default -1 tells a
        // missing extra apart from position 0.
        assertEquals(1, open.getIntExtra("galleryClickedItemPosition", -1));

        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, open).setup().get();
        View page = await(detail);
        page.findViewById(R.id.shareWithFriends).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The file is shared through a FileProvider content Uri that maps the Pictures/SharePix
        // path, not as a file path.
        assertEquals(Uri.parse("content://status.jokes.shayari.on.photo.fileprovider/pictures/SharePix/IMG_2.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        page.findViewById(R.id.ivGalleryEditCreation).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());
        // Editing hands the same file's path to the editor through imageUrl.
        assertEquals(second.getPath(), edit.getStringExtra("imageUrl"));
        page.findViewById(R.id.shareWithThisApp).performClick();
        // Sharing inside the app asks for login first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    private static View await(GalleryDetailActivity detail) throws Exception {
        View[] page = new View[1];
        // Each pass advances the looper 100 ms, then takes the fragment that has its menu visible
        // and a view, which is the pager's shown page, and stops once that page's image is a
        // BitmapDrawable. A width of 40 then confirms it shows the second file.
        Harness.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f.isMenuVisible() && f.getView() != null) page[0] = f.getView();
            }
            return page[0] != null && ((ImageView) page[0].findViewById(R.id.detail_image)).getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(40, ((BitmapDrawable) ((ImageView) page[0].findViewById(R.id.detail_image)).getDrawable()).getBitmap().getWidth());
        return page[0];
    }

    private static File png(String name, int size) throws Exception {
        // The external storage root plus Pictures/SharePix is the folder the grid lists and the
        // share Uri maps.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/SharePix");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a transparent size-by-size square at full PNG quality; only its dimensions
            // matter to the tests.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
