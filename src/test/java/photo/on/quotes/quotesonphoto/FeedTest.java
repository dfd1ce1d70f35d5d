/*
 * Covers the post feed: paging and pull-to-refresh on the home tab, feeds opened through
 * LoadPostFragmentActivity with a page type and a user id, the post detail screen, upvote and
 * bookmark state seen in both feed and detail, sharing, and the row pop-up menu. feed() stores the
 * activity it builds so that sharedText and the share test can read starts recorded on it.
 * detail() builds a PostActivity and waits until the creator name is bound. Icons are compared by
 * the resource id their drawable was created from, read through Robolectric's drawable shadow.
 */
package photo.on.quotes.quotesonphoto;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import photo.on.quotes.quotesonphoto.post.activity.LoadPostFragmentActivity;
import photo.on.quotes.quotesonphoto.post.activity.PostActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.on.quotes.quotesonphoto.LoginTest.next;
import static photo.on.quotes.quotesonphoto.PostFixture.dialogText;
import static photo.on.quotes.quotesonphoto.PostFixture.login;
import static photo.on.quotes.quotesonphoto.PostFixture.menu;
import static photo.on.quotes.quotesonphoto.PostFixture.post;
import static photo.on.quotes.quotesonphoto.PostFixture.text;
import static photo.on.quotes.quotesonphoto.PostFixture.texts;
import static photo.on.quotes.quotesonphoto.PostFixture.waitToast;
import static photo.on.quotes.quotesonphoto.PostFixture.user;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedTest {
    /**
     * Holds the last activity built by feed(); sharedText reads starts from it, so feed() must run
     * first.
     */
    private Activity feed;

    @Before
    public void setUp() throws Exception {
        PostFixture.start();
    }

    /**
     * The two arguments travel as the postPageType and otherUserId extras; the tests use type 1
     * with user 0, type 2 with user 0 (where a bookmarked post appears), and type 3 with a user id
     * for that user's posts. The wait needs at least one laid-out row, so an empty feed never
     * satisfies it.
     */
    private RecyclerView feed(int pageType, int userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadPostFragmentActivity.class)
                .putExtra("postPageType", pageType).putExtra("otherUserId", userId);
        feed = Robolectric.buildActivity(LoadPostFragmentActivity.class, intent).setup().get();
        RecyclerView list = feed.findViewById(R.id.rvPosts);
        Harness.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static View detail(Intent intent) throws Exception {
        View post = Robolectric.buildActivity(PostActivity.class, intent).setup().get().getWindow().getDecorView();
        // The detail screen is ready only once the creator name is non-empty.
        Harness.waitFor(() -> text(post, R.id.tvCreatorName).length() > 0);
        return post;
    }

    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void postTabShowsLatestPostsThenNextPage() throws Exception {
        int me = login("Feeder");
        // Twelve posts, feed0x to feed11x, and only the last has an image. The trailing x keeps
        // "feed1x" from matching inside "feed11x".
        for (int i = 0; i < 12; i++) post(me, "feed" + i + "x", i == 11);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.navigation_post).performClick();
        Harness.waitFor(() -> texts(main.findViewById(R.id.content)).contains("feed11x"));
        RecyclerView list = main.findViewById(R.id.rvPosts);
        // The newest post's author heads the list.
        assertTrue(texts(list).startsWith("Feeder\n"));
        int firstPage = list.getAdapter().getItemCount();
        // The activity goes through pause, stop, restart and resume, and the list must keep paging
        // afterwards.
        screen.pause().stop().restart().start().resume();
        list.scrollToPosition(10);
        // Scrolling near the end of the first page must append more items, so the count has to
        // exceed 12.
        Harness.waitFor(() -> list.getAdapter().getItemCount() > 12);
        list.scrollToPosition(12);
        Harness.waitFor(() -> texts(list).contains("feed0x"));
        SwipeRefreshLayout swipe = main.findViewById(R.id.srlPostSwipeContainer);
        list.scrollToPosition(0);
        swipe.setRefreshing(true);
        // setRefreshing(true) does not call the refresh listener, so the listener is read from
        // SwipeRefreshLayout's private field by reflection and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Harness.waitFor(() -> !swipe.isRefreshing());
        // A refresh reloads from the top, so only the first page's items remain.
        assertEquals(firstPage, list.getAdapter().getItemCount());
    }

    @Test
    public void webAndStorePostsOpenTheirTargets() throws Exception {
        // The stored language is set before the feed loads; the type 1 feed then holds exactly two
        // entries.
        AppPrefs.putInt("appLanguage", 5);
        RecyclerView list = feed(1, 0);
        Harness.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.llPostMainPart).performClick();
        // The second entry opens a web view through the webViewUrl extra, and the first opens a
        // store link as the Intent data.
        assertEquals("http://web.example/quotes/", next().getStringExtra("webViewUrl"));
        list.getChildAt(0).findViewById(R.id.llPostMainPart).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quotes", next().getDataString());
    }

    @Test
    public void tappingAPostOpensItsDetail() throws Exception {
        int me = login("Opener");
        int id = post(me, "open me", false);
        PostFixture.comment(me, id, 0, "hi");
        // Type 3 with the user's own id lists only their post, at row 0.
        feed(3, me).getChildAt(0).findViewById(R.id.llPostMainPart).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(id, next.getIntExtra("post_id", 0));
        View post = detail(next);
        assertEquals("Opener", text(post, R.id.tvCreatorName));
        // Both labels are joined so one assertion checks the comment link and the count together.
        assertEquals("Load all comments (1) 1", text(post, R.id.tvPostLoadAllComments) + " " + text(post, R.id.tvPostCommentsCount));
    }

    @Test
    public void upvoteInFeedThenUndoInDetail() throws Exception {
        int author = user("Author");
        login("Liker");
        // The post belongs to Author while Liker is logged in, so the upvote comes from another
        // user.
        int id = post(author, "like me", false);
        View row = feed(3, author).getChildAt(0);
        row.findViewById(R.id.cvPostLike).performClick();
        waitToast("Upvoted.");
        // Count and icon in the same row update in place once the toast shows.
        assertEquals("1", text(row, R.id.tvPostLikeCount));
        assertEquals(R.drawable.post_liked, icon(row, R.id.ivPostLike));
        // A separately loaded detail screen must show the same upvote state, and removing it there
        // resets both count and icon.
        View post = detail(new Intent().putExtra("post_id", id));
        assertEquals(R.drawable.post_liked, icon(post, R.id.ivPostLike));
        post.findViewById(R.id.cvPostLike).performClick();
        waitToast("Upvote removed.");
        assertEquals("0", text(post, R.id.tvPostLikeCount));
        assertEquals(R.drawable.post_like, icon(post, R.id.ivPostLike));
    }

    @Test
    public void bookmarkInFeedListsItUnderBookmarksUntilRemovedInDetail() throws Exception {
        int author = user("Author");
        login("Keeper");
        int id = post(author, "keep me", false);
        RecyclerView list = feed(3, author);
        View row = list.getChildAt(0);
        row.findViewById(R.id.ivPostBookmark).performClick();
        waitToast("Post bookmarked.");
        assertEquals(R.drawable.post_bookmarked, icon(row, R.id.ivPostBookmark));
        // The row is bound again at position 0, and the bookmarked icon must survive the rebind.
        assertEquals(R.drawable.post_bookmarked, icon(PostFixture.rebind(list, 0), R.id.ivPostBookmark));
        // A type 2 feed built afterwards must list the bookmarked post.
        assertTrue(texts(feed(2, 0)).contains("keep me"));
        View post = detail(new Intent().putExtra("post_id", id));
        assertEquals(R.drawable.post_bookmarked, icon(post, R.id.ivPostBookmark));
        post.findViewById(R.id.ivPostBookmark).performClick();
        waitToast("Bookmark removed.");
        assertEquals(R.drawable.post_bookmark, icon(post, R.id.ivPostBookmark));
    }

    @Test
    public void reboundRowShowsTheDefaultPhotoForACreatorWithout() throws Exception {
        // One creator has a photo and one has none; the plain post is newer, so it is row 0. The
        // fixture helper then receives both positions and the creator photo view id.
        post(PostFixture.userWithPhoto("Pic"), "pictured", false);
        post(user("Plain"), "plain", false);
        RecyclerView list = feed(1, 0);
        assertTrue(texts(list).startsWith("Plain\n"));
        PostFixture.assertPhotoResetOnRebind(list, 1, 0, R.id.ivCreatorPhoto);
    }

    @Test
    public void sharesImageOrTextAndTheLink() throws Exception {
        int me = login("Sharer");
        int id = post(me, "with picture", true);
        post(me, "just words", false);
        RecyclerView list = feed(3, me);
        // Shares only once the picture row's image has been laid out with a height.
        Harness.waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.ivImage).getHeight() > 0);
        list.getChildAt(1).findViewById(R.id.cvPostShare).performClick();
        Harness.waitFor(() -> shadowOf(feed).peekNextStartedActivity() != null);
        // Sharing starts a chooser; the real send Intent is carried in its EXTRA_INTENT.
        Intent shared = shadowOf(feed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image.png", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // The image is first written to images/image.png in the cache folder and then shared by
        // Uri.
        assertTrue(new File(feed.getCacheDir(), "images/image.png").length() > 0);
        // A text-only row shares its text, and the start is read without waiting, so it must be
        // recorded during the click.
        list.getChildAt(0).findViewById(R.id.cvPostShare).performClick();
        assertEquals("just words", sharedText());
        menu(list.getChildAt(1).findViewById(R.id.ibShowPostPopUpMenu), "Share post");
        Harness.waitFor(() -> shadowOf(feed).peekNextStartedActivity() != null);
        // "Share post" sends a link that ends with the post id.
        assertEquals("https://links.example/post/" + id, sharedText());
        menu(list.getChildAt(1).findViewById(R.id.ibShowPostPopUpMenu), "Copy link");
        ClipboardManager clipboard = (ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE);
        Harness.waitFor(() -> clipboard.hasPrimaryClip());
        // "Copy link" puts the same link on the clipboard.
        assertEquals("https://links.example/post/" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private String sharedText() {
        // Consumes the next start on the feed activity; if it is not a chooser with an
        // EXTRA_INTENT, this throws NullPointerException.
        Intent chooser = shadowOf(feed).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void menuReportsTurnsOnNotificationsAndDeletes() throws Exception {
        int me = login("Owner");
        int id = post(me, "menu post", false);
        View button = feed(3, me).getChildAt(0).findViewById(R.id.ibShowPostPopUpMenu);
        menu(button, "Report post");
        Harness.waitFor(() -> "Thank you, the post is reported.".equals(dialogText()));
        menu(button, "Turn on notifications");
        Harness.waitFor(() -> "Notifications on for this post.".equals(dialogText()));
        String[] tags = new String[1];
        // The one-element array lets the lambda store the tags; the assertion reads it right
        // after, so the callback must have run by then.
        OneSignal.getTags(json -> tags[0] = json.toString());
        assertTrue(tags[0].contains("post_id_" + id));
        menu(button, "Delete post");
        Harness.waitFor(() -> "Post deleted.".equals(dialogText()));
        // After the delete, the author's posts fetched from the API must be empty.
        assertTrue(PostFixture.api().getPosts(0, 2, 3, me, me, 18).blockingFirst().isEmpty());
    }
}
