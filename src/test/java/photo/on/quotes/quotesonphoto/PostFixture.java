/*
 * Builds server data for the post, comment and user tests by calling the app's own endpoint
 * interface and blocking on each observable. It also has helpers that read views, pop-up menus,
 * dialogs and toasts in the Robolectric UI. start must run first: it starts the server and sets
 * appLanguage 2, which post reads as the language of each post. Users get nanoTime-suffixed ids so
 * they stay distinct on the shared server, and login stores a server profile in AppPrefs as the
 * app's login does.
 */
package photo.on.quotes.quotesonphoto;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import photo.on.quotes.quotesonphoto.retrofit.MyApiEndpointInterface;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Server state for the feed, comment and user tests, made through the app's own calls. */
final class PostFixture {
    static void start() throws Exception {
        Harness.startServer();
        AppPrefs.putInt("appLanguage", 2);
    }

    static MyApiEndpointInterface api() {
        return MyApplication.getInstance().getApiEndpoint();
    }

    static int user(String name) {
        String uid = name + System.nanoTime();
        // Signs up through the password provider with a fresh id and address, and blockingFirst
        // waits on the test thread for the server's answer.
        return api().loginSignUp("password", "d", uid + "@x.test", name, "", uid, "", "1", "android", "")
                .blockingFirst().getAppUser().getId();
    }

    /** A new user with a profile photo. */
    static int userWithPhoto(String name) throws Exception {
        int id = user(name);
        File file = png();
        // The photo goes as multipart field photo_url along with the name, and the other profile
        // fields are sent empty or zero.
        api().updateUserProfile(RequestBody.create(MediaType.get("text/plain"), name), MultipartBody.Part.createFormData("photo_url",
                file.getName(), RequestBody.create(MediaType.get("*/*"), file)), id, "", "", "", 0, "", "", "", "", "").blockingFirst();
        return id;
    }

    /** Signs a new user in as the app's login stores it. */
    static int login(String name) {
        int id = user(name);
        // Saving the server's profile to prefs makes the app under test act as this user.
        AuthUtils.saveUserToPrefs(api().getUserProfile(id, "", 0, 18).blockingFirst());
        return id;
    }

    /**
     * Returns the server's is_insert value. With an image the upload goes through postUserPost.
     * Without one, the endpoint is called by hand with query parameters and the id is cut out of
     * the JSON text.
     */
    static int post(int userId, String description, boolean withImage) throws Exception {
        int language = AppPrefs.getInt("appLanguage");
        if (withImage) {
            File file = png();
            return api().postUserPost(userId, description, language, MultipartBody.Part.createFormData("image",
                    file.getName(), RequestBody.create(MediaType.get("*/*"), file)), 18).blockingFirst().getIs_insert();
        }
        HttpURLConnection c = (HttpURLConnection) new URL(AppPrefs.getHostUrl() + "api/qop/v1/create-user-post?user_id=" + userId
                + "&language_id=" + language + "&description=" + URLEncoder.encode(description, "UTF-8")).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), "UTF-8");
            // The regex keeps only the digits after "is_insert":, so {"is_insert":42} yields 42.
            // If that key is missing the whole body is left and parseInt throws.
            return Integer.parseInt(body.replaceAll(".*\"is_insert\":(\\d+).*", "$1"));
        }
    }

    static File png() throws Exception {
        // A real 40x40 PNG of one solid colour in a temp file, so uploads carry an image that can
        // be decoded.
        File file = File.createTempFile("img", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static int comment(int userId, int postId, int commentId, String text) {
        // Returns the id of the first comment in the list the server sends back.
        return api().postUserComment(userId, postId, commentId, RequestBody.create(MediaType.get("text/plain"), text), null)
                .blockingFirst().get(0).getId();
    }

    /** Opens a row's pop-up menu with its button and picks the item with the title. */
    static void menu(View button, String title) {
        button.performClick();
        // The pop-up's window is the newest root in WindowManagerGlobal, which is read through its
        // private mViews list.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView list = find(roots.get(roots.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicks every item whose title matches, not only the first one.
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) list.performItemClick(null, i, 0);
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        // A depth-first search that returns the first view of the type, the root included, or null
        // when there is none.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The row at the position as a new holder shows it, as after scrolling away and back. */
    static View rebind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder rather than the one on screen, so state left from an earlier bind cannot
        // hide a missing reset.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** One holder shows the row with a photo, then the row without: the default picture comes back. */
    static void assertPhotoResetOnRebind(RecyclerView list, int withPhoto, int without, int imageId) throws Exception {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(withPhoto));
        adapter.bindViewHolder(holder, withPhoto);
        ImageView image = holder.itemView.findViewById(imageId);
        Harness.waitFor(() -> {
            // Harness.waitFor only idles, so the clock is also moved forward here to let the timed
            // deliveries arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso delivers in timed batches
            return shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.profilepic;
        });
        adapter.bindViewHolder(holder, without);
        assertEquals(R.drawable.profilepic, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** The message of the dialog shown last. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog has been shown yet, so callers can compare without
        // a null check.
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) throws Exception {
        try {
            Harness.waitFor(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            // On timeout the latest toast's text goes into the message, to show what appeared
            // instead.
            throw new AssertionError("toast \"" + text + "\" not shown; latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The shown texts under a view, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only texts that are actually shown count, so those under GONE views or hidden parents
        // are skipped. Recursion runs depth-first in child order.
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
