/*
 * Exercises the photo editor screen under Robolectric: brush, text and emoji tools, undo and redo,
 * filters and saving a PNG; a shared image sent through the cropper into the background; posting a
 * saved image after a login round trip; and the prompts on closing and saving. Tools and their
 * dialogs are reached through RecyclerView items and DialogFragments found by tag. The helpers
 * idle the main looper around each step because list items and dialog fragments appear only on
 * later looper passes. Results are read from the PhotoEditorView itself (its source bitmap for
 * gradient and filter, its direct children for text and emoji) and from the file written to the
 * public Pictures folder.
 */
package photo.on.quotes.quotesonphoto;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import photo.on.quotes.quotesonphoto.imageeditor.EditorActivity;
import photo.on.quotes.quotesonphoto.model.AppUser;
import photo.on.quotes.quotesonphoto.post.activity.LoginActivity;
import photo.on.quotes.quotesonphoto.post.model.Post;
import photo.on.quotes.quotesonphoto.retrofit.MyApiEndpointInterface;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.view.LoginDialog;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorTest {

    @Before
    public void setUp() {
        // Write access is granted by default so saving goes straight to storage; the last test
        // denies it again to check the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void decoratesUndoesRedoesAndSavesPng() throws Exception {
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class).setup().get();
        PhotoEditorView editor = a.findViewById(R.id.photoEditorView);
        a.findViewById(R.id.vEditorGradient3).performClick();
        // Picking this gradient swatch replaces the source bitmap, whose top-left pixel must equal
        // the gradient's start color.
        assertEquals(ContextCompat.getColor(a, R.color.home_gradient_start3), source(editor).getPixel(0, 0));

        // Tools are chosen by adapter position in the tool list; as the following lines show, 0
        // opens the brush sheet, 1 the text dialog, 3 the filter list and 4 the emoji sheet.
        tool(a, R.id.rvConstraintTools, 0);
        View brush = dialog(a, "BrushFragment");
        RecyclerView colors = brush.findViewById(R.id.rvBrushColors);
        click(colors, 2);
        // The swatch's own background color is read so the saved file can be checked against
        // whatever color position 2 holds, without a hard-coded value.
        int brushColor = ((ColorDrawable) colors.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.color_picker_view).getBackground()).getColor();
        // Draws a horizontal line on y=10 from x=10 to x=300; x=150 lies on it and is the pixel
        // checked after saving.
        stroke(editor, 10, 10, 300, 10);

        tool(a, R.id.rvConstraintTools, 1);
        View text = dialog(a, "TextEditorDialog");
        ((EditText) text.findViewById(R.id.etAddText)).setText("Hello");
        text.findViewById(R.id.tvAddTextDone).performClick();
        tool(a, R.id.rvConstraintTools, 4);
        ((GridView) dialog(a, "EmojiFragment").findViewById(R.id.gvEmojiSticker)).performItemClick(null, 0, 0);
        // Both additions end up as TextView children of the editor view, the emoji as its
        // character.
        assertTrue(hasText(editor, "Hello") && hasText(editor, "😀"));

        // Undo removes only the latest addition, the emoji, and redo brings it back.
        a.findViewById(R.id.imgUndo).performClick();
        assertFalse(hasText(editor, "😀"));
        a.findViewById(R.id.imgRedo).performClick();
        assertTrue(hasText(editor, "😀"));

        tool(a, R.id.rvConstraintTools, 3);
        // Filter position 2 must give a gray result, with equal red, green and blue at the corner
        // pixel.
        tool(a, R.id.rvFilterView, 2);
        int gray = source(editor).getPixel(0, 0);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));

        a.findViewById(R.id.imgSave).performClick();
        // Saved images go to a SharePix folder under the public Pictures directory, and exactly
        // one file must be there.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SharePix").listFiles();
        assertEquals(1, saved.length);
        // Pixel (150, 10) lies on the brush stroke, so the saved PNG must include the drawn layer
        // over the gradient.
        assertEquals(brushColor, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(150, 10));
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        // No user is logged in here, so saving ends with a LoginDialog showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** MediaStore as a device has it: decodes what the Uri opens. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void sharedImageIsCroppedIntoTheBackground() throws Exception {
        // A 200x100 solid red PNG in the cache folder stands for the image another app shares.
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(shared)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        // The manifest must route an image ACTION_SEND to EditorActivity as the first match.
        assertEquals(EditorActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(send, 0).get(0).activityInfo.name);
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class, send).setup().get();
        // Launched with a share Intent, the editor must immediately start the cropper for a
        // result, with request code 203.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // Setting up the cropper with that Intent alone must leave it finished with RESULT_OK,
        // with no user input.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get());
        assertEquals(Activity.RESULT_OK, cropper.getResultCode());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, cropper.getResultIntent());
        int background = source(a.findViewById(R.id.photoEditorView)).getPixel(0, 0);
        // Thresholds instead of an exact color allow for resampling of the image on the way
        // through the cropper.
        assertTrue(Color.red(background) > 240 && Color.green(background) < 16);
    }

    @Test
    public void postsTheSavedImageToTheFeedAfterLoggingIn() throws Exception {
        // The server is needed because this flow ends with an upload.
        Harness.startServer();
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class).setup().get();
        a.findViewById(R.id.imgSave).performClick();
        // Positive buttons are pressed on whatever dialog is latest: after the first press a
        // LoginDialog must be on top, and the second press must start LoginActivity for a result.
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        button(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        MyApiEndpointInterface api = MyApplication.getInstance().getApiEndpoint();
        // Instead of driving LoginActivity, the test signs up a user straight through the API and
        // stores it with AuthUtils, then reports RESULT_OK as if the login screen had finished.
        AppUser user = api.loginSignUp("password", "d1", "editor.poster@example.com", "Poster", "", "uid-editor-poster", "", "1", "1", "")
                .blockingFirst().getAppUser();
        AuthUtils.saveUserToPrefs(user);
        // Delivering the login result resumes the pending share, which posts the saved image and
        // shows the success toast.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Harness.waitFor(() -> ShadowToast.showedToast("Photo share on SharePix Successfully."));
        // The screen started next must receive goToOtherFragment set to 3; 0 would mean the extra
        // is missing.
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("goToOtherFragment", 0));
        // Exactly one post with an image in the user's own posts shows that the upload carried the
        // file.
        List<Post> posts = api.getPosts(0, 0, 3, user.getId(), user.getId(), 18).blockingFirst();
        assertEquals(1, posts.size());
        assertNotNull(posts.get(0).getImage());
    }

    @Test
    public void leavingWithEditsAsksFirstAndSavingNeedsThePermission() throws Exception {
        // With permission denied, saving must ask for it instead of writing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditorActivity blank = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // An editor with no edits closes at once, without asking.
        blank.findViewById(R.id.imgClose).performClick();
        assertTrue(blank.isFinishing());
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Adding an emoji counts as an edit.
        tool(a, R.id.rvConstraintTools, 4);
        ((GridView) dialog(a, "EmojiFragment").findViewById(R.id.gvEmojiSticker)).performItemClick(null, 0, 0);
        a.findViewById(R.id.imgSave).performClick();
        // Saving only requests the permission, and no SharePix folder is created.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SharePix").exists());
        a.findViewById(R.id.imgClose).performClick();
        // With edits, close shows a dialog instead of finishing, and pressing its neutral button
        // is what lets the activity finish.
        assertFalse(a.isFinishing());
        button(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(a.isFinishing());
    }

    /**
     * Presses a button on the latest dialog, whether it is a framework or an AppCompat
     * AlertDialog, then idles so work posted by the click runs. Any other dialog type throws
     * ClassCastException.
     */
    private static void button(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
        idle();
    }

    private static Bitmap source(PhotoEditorView editor) {
        // Throws ClassCastException if the source drawable is not a BitmapDrawable.
        return ((BitmapDrawable) editor.getSource().getDrawable()).getBitmap();
    }

    private static void tool(Activity a, int list, int position) {
        click(a.findViewById(list), position);
    }

    /**
     * Idling first lets the adapter lay out the holder; otherwise findViewHolderForAdapterPosition
     * returns null and the click throws. Idling afterwards lets effects such as a shown
     * DialogFragment settle.
     */
    private static void click(RecyclerView rv, int position) {
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Fragment transactions commit on a later looper pass, so the looper is idled before looking
     * up the tag; an unknown tag gives a NullPointerException.
     */
    private static View dialog(EditorActivity a, String tag) {
        idle();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Sends a down, a move at the midpoint and an up 10 ms apart, all with meta state 0; the
     * callers keep y and y2 equal.
     */
    private static void stroke(View editor, float x1, float y, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * Only direct children are checked, and contentEquals compares by content, so a styled
     * CharSequence still matches.
     */
    private static boolean hasText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        }
        return false;
    }

    private static void idle() {
        // Advances the main looper clock by 500 ms, running everything due in that time, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
