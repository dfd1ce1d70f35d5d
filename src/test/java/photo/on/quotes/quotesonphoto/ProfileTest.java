/*
 * Tests of the profile tab and the profile editor against the QopServer. Users are signed in
 * directly through the endpoint and AuthUtils.saveUserToPrefs, without going through
 * LoginActivity. The photo test drives the rximagepicker activity by hand and answers its document
 * request with a media document URI, which MediaStoreRow resolves to a cache file. The uploaded
 * file is then fetched back from the stored photo URL and compared byte for byte.
 */
package photo.on.quotes.quotesonphoto;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.EditText;
import android.widget.TextView;

import com.mlsdev.rximagepicker.PickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import photo.on.quotes.quotesonphoto.auth.ProfileEditActivity;
import photo.on.quotes.quotesonphoto.model.LoginSignUpResponse;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static photo.on.quotes.quotesonphoto.LoginTest.click;
import static photo.on.quotes.quotesonphoto.LoginTest.next;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    private static int signIn(String name) {
        LoginSignUpResponse r = MyApplication.getInstance().getApiEndpoint()
                .loginSignUp("facebook", "d", null, name, null, "fb-" + name, null, "1", "1", "").blockingFirst();
        AuthUtils.saveUserToPrefs(r.getAppUser());
        return r.getAppUser().getId();
    }

    @Test
    public void profileTabShowsTheServersProfile() throws Exception {
        String name = "Pat " + System.nanoTime();
        int id = signIn(name);
        // A one-byte image is enough for the server to count a post, which gives the profile a
        // post count of 1.
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "a.png", RequestBody.create(MediaType.get("image/png"), new byte[]{1}));
        MyApplication.getInstance().getApiEndpoint().postUserPost(id, "", 2, image, 18).blockingFirst();
        AppPrefs.putInt("appLanguage", 2);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m, R.id.navigation_profile);
        TextView posts = m.findViewById(R.id.tvOtherProfilePostCount);
        // The count arrives from the server asynchronously, so the test waits for the text instead
        // of idling once.
        Harness.waitFor(() -> "1".contentEquals(posts.getText()));
        assertEquals(name, ((TextView) m.findViewById(R.id.tvProfileUserName)).getText().toString());
        assertFalse(AppPrefs.getBoolean("needToRefreshUserInfo"));
        click(m, R.id.ivProfileEdit);
        assertEquals(ProfileEditActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void editProfileWithAPhoto() throws Exception {
        signIn("Eve " + System.nanoTime());
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "me.png");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(photo.toPath(), bytes);
        // Registered under the media authority, so the picker's lookup of the picked document
        // finds the cache file's path.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreRow(photo.getPath()));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileEditActivity e = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        assertFalse(e.findViewById(R.id.etFullName).isEnabled());
        click(e, R.id.ivUserPhoto);
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, next()).setup().get();
        Intent ask = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ask.getAction());
        // image:37 names MediaStore row 37, which MediaStoreRow maps to the cache file.
        shadowOf(picker).receiveResult(ask, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:37")));
        ((EditText) e.findViewById(R.id.etAboutMe)).setText("Hello");
        ((EditText) e.findViewById(R.id.etEmailId)).setText("eve@mail.test");
        click(e, R.id.vEditProfileSave);
        Harness.waitFor(e::isFinishing);
        assertEquals("Hello", AppPrefs.getString("userAboutMe"));
        // The photo URL saved after the edit must serve exactly the bytes written, which shows the
        // upload carried the file unchanged.
        try (InputStream in = new URL(AppPrefs.getUserPhotoUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void blankNameIsNotSent() throws Exception {
        String name = "Bo " + System.nanoTime();
        int id = signIn(name);
        // Blanking the stored name leaves the editor's name field empty when it opens.
        AppPrefs.putString("userName", "");
        ProfileEditActivity e = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        click(e, R.id.vEditProfileSave);
        // settle is used rather than waitFor because time must pass while nothing is expected to
        // happen.
        Harness.settle(500);
        assertEquals("Name can not be Blank", String.valueOf(((EditText) e.findViewById(R.id.etFullName)).getError()));
        assertFalse(e.isFinishing());
        assertFalse(e.progressDialog.isShowing());
        // The server still holds the original name, so the blank name was never saved.
        assertEquals(name, MyApplication.getInstance().getApiEndpoint().getOtherUserProfile(id, id, 2, 18).blockingFirst().getName());
    }

    /** The gallery's MediaStore row of the picked image. */
    public static class MediaStoreRow extends ContentProvider {
        private final String path;

        MediaStoreRow(String path) {
            this.path = path;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow whatever projection the caller asks for, and exactly one row is
            // returned.
            MatrixCursor c = new MatrixCursor(projection);
            // The first selection argument decides the value: "37" gives the file path, and
            // anything else gives null in the single column.
            c.addRow(new Object[]{"37".equals(args[0]) ? path : null});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
