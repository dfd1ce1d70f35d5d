/*
 * Tests of post error paths and PostUtils rules: the error toast with its HTTP code, the
 * no-network toast, formatDate output and its fallbacks, and how openPostByType routes web and
 * store post types. The posts are built from JSON with Gson rather than fetched from the server.
 */
package photo.on.quotes.quotesonphoto;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import photo.on.quotes.quotesonphoto.post.activity.LoadPostFragmentActivity;
import photo.on.quotes.quotesonphoto.post.activity.PostActivity;
import photo.on.quotes.quotesonphoto.post.model.Post;
import photo.on.quotes.quotesonphoto.ui.activity.BrowserActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.PostUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static photo.on.quotes.quotesonphoto.PostFixture.waitToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostRulesTest {

    @Before
    public void setUp() throws Exception {
        PostFixture.start();
    }

    @Test
    public void serverErrorShowsItsCodeAndOfflineShowsNoNetwork() throws Exception {
        // A post id the server does not know gives a 404, and the toast shows that code twice in
        // its text.
        Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("post_id", 987654)).setup();
        waitToast("HTTP 404 Not Found Error Code :404");
        Context app = RuntimeEnvironment.getApplication();
        // With no active network and the host pointed away from the running server, the feed must
        // report no network rather than a server error.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppPrefs.putString("host_app", "http://127.0.0.1:9/");
        Robolectric.buildActivity(LoadPostFragmentActivity.class, new Intent().putExtra("postPageType", 1)).setup();
        waitToast("No Network Available. Check Your Internet Connection");
    }

    @Test
    public void formatDateShowsTimeAndDayOrNothing() {
        // Hours print in 12-hour form without a leading zero, hour 12 stays PM and hour 0 becomes
        // 12 AM, and seconds are dropped.
        assertEquals("1:05 PM, May 4", PostUtils.formatDate("2019-05-04 13:05:09"));
        assertEquals("12:30 PM, May 4", PostUtils.formatDate("2019-05-04 12:30:00"));
        assertEquals("12:30 AM, May 4", PostUtils.formatDate("2019-05-04 00:30:00"));
        // Text that is not a full date-time, an empty string and null all give an empty string.
        assertEquals("", PostUtils.formatDate("May 4"));
        assertEquals("", PostUtils.formatDate(""));
        assertEquals("", PostUtils.formatDate(null));
    }

    @Test
    public void webAndStorePostTypesOpenTheirTargets() {
        Application app = RuntimeEnvironment.getApplication();
        PostUtils.openPostByType(post("{type:4,web_url:'https://example.org/a%20b'}"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        // Percent escapes are decoded, but a lone % that is no valid escape is kept as it is.
        assertEquals("https://example.org/a b", web.getStringExtra("webViewUrl"));
        PostUtils.openPostByType(post("{type:4,web_url:'https://example.org/100%'}"));
        assertEquals("https://example.org/100%", shadowOf(app).getNextStartedActivity().getStringExtra("webViewUrl"));
        PostUtils.openPostByType(post("{type:8,android_store_id:'com.some.app'}"));
        // Type 8 opens the store page for android_store_id as the intent's data.
        assertEquals("https://play.google.com/store/apps/details?id=com.some.app",
                shadowOf(app).getNextStartedActivity().getDataString());
        PostUtils.openPostByType(post("{type:9}"));
        // An unknown type only shows a toast, with the type number appended.
        assertEquals("Post type not found .9", ShadowToast.getTextOfLatestToast());
    }

    private static Post post(String json) {
        // Gson fills only the fields named in the JSON, and every other field keeps its default.
        return new Gson().fromJson(json, Post.class);
    }
}
