/*
 * Covers another user's profile screen, following and unfollowing from it, and the followers and
 * following lists. Users, posts, logins and API calls are made through PostFixture. start() builds
 * an activity and waits until the texts of its window contain an expected string.
 * PostFixture.texts ends each text with a newline, so a wanted string such as a name plus "\n"
 * matches a text that ends with that name. After each server round trip, the tests read counters
 * and button labels from views.
 */
package photo.on.quotes.quotesonphoto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import photo.on.quotes.quotesonphoto.post.activity.LoadPostFragmentActivity;
import photo.on.quotes.quotesonphoto.post.activity.OtherUserProfileActivity;
import photo.on.quotes.quotesonphoto.ui.activity.UsersListActivity;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static photo.on.quotes.quotesonphoto.PostFixture.api;
import static photo.on.quotes.quotesonphoto.PostFixture.login;
import static photo.on.quotes.quotesonphoto.PostFixture.texts;
import static photo.on.quotes.quotesonphoto.PostFixture.user;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserProfileTest {

    @Before
    public void setUp() throws Exception {
        PostFixture.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent, String shown) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Harness.waitFor(() -> texts(activity.getWindow().getDecorView()).contains(shown));
        return activity;
    }

    private static OtherUserProfileActivity profile(int userId, String name) throws Exception {
        // other_user_id selects whose profile is shown; the wait ends once that name is on screen.
        return start(OtherUserProfileActivity.class, new Intent().putExtra("other_user_id", userId), name + "\n");
    }

    @Test
    public void creatorInFeedOpensProfileToFollowAndUnfollow() throws Exception {
        int asha = user("Asha");
        PostFixture.post(asha, "by asha", false);
        login("Fan");
        // postPageType 3 with otherUserId lists that user's posts; waiting for "by asha" ensures
        // the post row exists before its creator area is clicked.
        Activity feed = start(LoadPostFragmentActivity.class, new Intent().putExtra("postPageType", 3).putExtra("otherUserId", asha), "by asha");
        feed.findViewById(R.id.llCreatorInfo).performClick();
        OtherUserProfileActivity profile = start(OtherUserProfileActivity.class, shadowOf(feed).getNextStartedActivity(), "Asha\n");
        assertEquals("Asha", profile.getSupportActionBar().getTitle());
        // The counters read as posts, followers and following, then the button label: one post, no
        // follows either way, and a Follow button.
        assertEquals("1 0 0 Follow", text(profile, R.id.tvOtherProfilePostCount) + " " + text(profile, R.id.tvOtherProfileFollowerCount)
                + " " + text(profile, R.id.tvOtherProfileFollowingCount) + " " + text(profile, R.id.tvOtherUserFollow));
        profile.findViewById(R.id.tvOtherUserFollow).performClick();
        // Following is a server round trip. The follower count turning to 1 marks its end, after
        // which the button reads Unfollow and a dialog says Following.
        Harness.waitFor(() -> "1".equals(text(profile, R.id.tvOtherProfileFollowerCount)));
        assertEquals("Unfollow", text(profile, R.id.tvOtherUserFollow));
        assertEquals("Following.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        profile.findViewById(R.id.tvOtherUserFollow).performClick();
        // Unfollowing returns the count to 0 and the label to Follow.
        Harness.waitFor(() -> "0".equals(text(profile, R.id.tvOtherProfileFollowerCount)));
        assertEquals("Follow", text(profile, R.id.tvOtherUserFollow));
        profile.findViewById(R.id.llFollowerBox).performClick();
        // With no followers, the follower box only shows a toast and opens no list.
        assertEquals("No Follower", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.llPostBox).performClick();
        Intent posts = shadowOf(profile).getNextStartedActivity();
        // The post box opens the same post list, scoped to the profile owner's id.
        assertEquals(asha, posts.getIntExtra("otherUserId", 0));
        start(LoadPostFragmentActivity.class, posts, "by asha");
    }

    @Test
    public void followersAndFollowingListsFollowFromARow() throws Exception {
        int asha = user("Asha");
        int ravi = user("Ravi");
        // followUser's first argument follows the second: the profile owner follows the other user
        // here, and the logged-in user follows the profile owner below.
        api().followUser(asha, ravi, 18).blockingFirst();
        int me = login("Mira");
        api().followUser(me, asha, 18).blockingFirst();
        OtherUserProfileActivity profile = profile(asha, "Asha");
        profile.findViewById(R.id.llFollowingBox).performClick();
        UsersListActivity following = start(UsersListActivity.class, shadowOf(profile).getNextStartedActivity(), "Ravi\nFollow");
        // Tapping Follow in a row of the following list changes that row's label to Following;
        // rebinding the row shows the label survives a fresh bind.
        following.findViewById(R.id.tvFollowingFollow).performClick();
        Harness.waitFor(() -> texts(following.findViewById(R.id.rvUsers)).equals("Ravi\nFollowing\n"));
        assertEquals("Following", PostFixture.text(PostFixture.rebind(following.findViewById(R.id.rvUsers), 0), R.id.tvFollowingFollow));
        profile.findViewById(R.id.llFollowerBox).performClick();
        UsersListActivity followers = start(UsersListActivity.class, shadowOf(profile).getNextStartedActivity(), "Mira\n");
        RecyclerView rows = followers.findViewById(R.id.rvUsers);
        // The logged-in user's own row in the follower list has its follow button hidden, and
        // tapping that name only shows a toast.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tvFollowingFollow).getVisibility());
        rows.getChildAt(0).findViewById(R.id.tvOtherUserName).performClick();
        assertEquals("Its You!, Click on Profile Tab(Bottom)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reboundUserRowShowsTheDefaultPhotoForAUserWithout() throws Exception {
        int star = user("Star");
        api().followUser(PostFixture.userWithPhoto("Pic"), star, 18).blockingFirst();
        api().followUser(user("Plain"), star, 18).blockingFirst();
        UsersListActivity followers = start(UsersListActivity.class,
                new Intent().putExtra("showFollowersOrFollowings", 1).putExtra("other_user_id", star), "Plain\n");
        RecyclerView rows = followers.findViewById(R.id.rvUsers);
        // Row order is not fixed, so the row of the user with a photo is found by its text, and
        // the other row belongs to the user without one.
        int pic = texts(rows.getChildAt(0)).startsWith("Pic") ? 0 : 1;
        // Checks that when the row of the user without a photo is rebound, ivOtherUserPhoto shows
        // the default photo.
        PostFixture.assertPhotoResetOnRebind(rows, pic, 1 - pic, R.id.ivOtherUserPhoto);
    }
}
