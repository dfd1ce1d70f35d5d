/*
 * Drives the comment screens end to end under Robolectric, using users, posts and comments created
 * through PostFixture helpers. CommentsActivity is built from an Intent and polled with
 * Harness.waitFor until its list text shows what the test expects. Navigation is checked by taking
 * the next Intent the application recorded and building a new activity from it, because
 * Robolectric records started activities instead of launching them. The tests cover reading and
 * replying, sending plain and cropped-image comments, and the upvote, report and delete actions
 * both before and after a user id is stored.
 */
package photo.on.quotes.quotesonphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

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

import photo.on.quotes.quotesonphoto.post.activity.CommentsActivity;
import photo.on.quotes.quotesonphoto.post.activity.PostActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.view.LoginDialog;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.on.quotes.quotesonphoto.PostFixture.comment;
import static photo.on.quotes.quotesonphoto.PostFixture.dialogText;
import static photo.on.quotes.quotesonphoto.PostFixture.login;
import static photo.on.quotes.quotesonphoto.PostFixture.menu;
import static photo.on.quotes.quotesonphoto.PostFixture.post;
import static photo.on.quotes.quotesonphoto.PostFixture.texts;

/**
 * Native graphics and a fixed phone-sized configuration give views real sizes, so RecyclerView
 * lays out and binds rows whose text texts() can read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentsTest {

    @Before
    public void setUp() throws Exception {
        // Every helper used by the tests (login, post, comment, user) is called only after this
        // start.
        PostFixture.start();
    }

    /**
     * The activity is fully set up, then the method blocks until the combined text of the comment
     * list contains shown. An empty shown matches as soon as the text can be read, which is how a
     * post with no comments is opened.
     */
    private static CommentsActivity open(Intent intent, String shown) throws Exception {
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        Harness.waitFor(() -> texts(activity.findViewById(R.id.rvComments)).contains(shown));
        return activity;
    }

    /**
     * Each call consumes one recorded start Intent from the application, so calls must follow the
     * clicks in the same order.
     */
    private static Intent nextFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void readsCommentsOfAPostAndRepliesToAComment() throws Exception {
        int me = login("Reader");
        int id = post(me, "talk", false);
        // The top-level comment is created with the post id and parent 0, and the reply with post
        // id 0 and the parent comment id. The post screen therefore counts one comment, which is
        // why the next wait looks for "(1)".
        int first = comment(me, id, 0, "first words");
        comment(me, 0, first, "a reply");
        PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("post_id", id)).setup().get();
        // The link is clicked only after its count is bound, so the started Intent is the one for
        // the loaded post.
        Harness.waitFor(() -> texts(post.findViewById(R.id.tvPostLoadAllComments)).contains("(1)"));
        post.findViewById(R.id.tvPostLoadAllComments).performClick();
        CommentsActivity comments = open(nextFromApp(), "first words");
        String shown = texts(comments.findViewById(R.id.rvComments));
        // A row's text starts with the author name on its own line and holds the counters as
        // separate lines: no upvotes and the one reply created above.
        assertTrue(shown, shown.startsWith("Reader\n") && shown.contains("Upvotes: 0\nReplies: 1"));
        comments.findViewById(R.id.tvRepliesCount).performClick();
        Intent replies = nextFromApp();
        // The replies screen receives the parent comment id as an int extra; a result of 0 would
        // mean the extra is missing.
        assertEquals(first, replies.getIntExtra("comment_id", 0));
        open(replies, "a reply");
    }

    @Test
    public void writesACommentThenOneWithACroppedImage() throws Exception {
        int me = login("Writer");
        // The new post has no comments, so open waits with an empty string.
        CommentsActivity activity = open(new Intent().putExtra("post_id", post(me, "say", false)), "");
        // Sending with an empty box must only show this toast and add nothing.
        activity.findViewById(R.id.ivCommentSend).performClick();
        assertEquals("Write a comment first", ShadowToast.getTextOfLatestToast());
        EditText input = activity.findViewById(R.id.etComment);
        input.setText("plain one");
        activity.findViewById(R.id.ivCommentSend).performClick();
        RecyclerView list = activity.findViewById(R.id.rvComments);
        Harness.waitFor(() -> texts(list).contains("plain one"));
        // A successful send clears the input box.
        assertEquals("", input.getText().toString());

        // Read access is granted first so the attach click starts the cropper for a result, which
        // the next line expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.ivAttachedImage).performClick();
        // The crop flow is chained by hand: the request Intent builds CropImageActivity, its own
        // picker request is answered with the fixture PNG, and the cropper's recorded result code
        // and Intent are delivered back to CommentsActivity under the original request Intent.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PostFixture.png())));
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // A returned crop shows the attached preview above the input.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attachedImageView).getVisibility());
        input.setText("with image");
        activity.findViewById(R.id.ivCommentSend).performClick();
        // The newest comment is on top, so the list text must now start with the author and
        // contain the new text.
        Harness.waitFor(() -> texts(list).startsWith("Writer\n") && texts(list).contains("with image"));
        // Child 0 is the image comment and child 1 the earlier plain one; only the first shows its
        // image view.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ivCommentImage).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ivCommentImage).getVisibility());
        // Sending also hides the attached preview, so the next comment carries no image.
        assertEquals(View.GONE, activity.findViewById(R.id.attachedImageView).getVisibility());
        input.setText("plain after");
        activity.findViewById(R.id.ivCommentSend).performClick();
        Harness.waitFor(() -> texts(list).contains("plain after"));
        // Row 0 now holds the newest plain comment after showing the image comment, and its image
        // view must be hidden again.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ivCommentImage).getVisibility());
    }

    @Test
    public void upvotesReportsAndDeletesAComment() throws Exception {
        // user() creates the account without storing it as logged in, so the first upvote and the
        // first report each show a LoginDialog instead of acting.
        int me = PostFixture.user("Voter");
        int id = post(me, "vote", false);
        comment(me, id, 0, "rate me");
        CommentsActivity activity = open(new Intent().putExtra("post_id", id), "rate me");
        View row = ((RecyclerView) activity.findViewById(R.id.rvComments)).getChildAt(0);
        TextView upvotes = row.findViewById(R.id.tvUpVotesCount);
        upvotes.performClick();
        menu(row.findViewById(R.id.ibShowCommentsPopUp), "Report comment");
        // Exactly two login dialogs are expected, one for the upvote and one for the report.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoginDialog).count());
        // Storing the user id in prefs is all the later taps need to act as this user.
        AppPrefs.putInt("user_id", me);
        upvotes.performClick();
        // The counter changes only after the server call completes, so the test polls its text.
        Harness.waitFor(() -> "Upvotes: 1".equals(upvotes.getText().toString()));
        assertTrue(ShadowToast.showedToast("Upvoted."));
        menu(row.findViewById(R.id.ibShowCommentsPopUp), "Report comment");
        Harness.waitFor(() -> ShadowToast.showedToast("Thank you, the comment is reported."));
        menu(row.findViewById(R.id.ibShowCommentsPopUp), "Delete comment");
        Harness.waitFor(() -> "Comment deleted.".equals(dialogText()));
        // The API is queried directly and must return no comments, so the delete reached the
        // server and did not only update the list.
        assertTrue(PostFixture.api().getComments(me, id, 0, 0, 18).blockingFirst().isEmpty());
    }
}
