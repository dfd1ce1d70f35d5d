/*
 * Drives the app's push and link entry points under Robolectric and checks where each one leads.
 * The entry points are a OneSignal extender service, the FCM messaging and instance-ID services, a
 * view-intent link, and a notification payload passed to MainActivity as an extra. Before each
 * test, the harness server is started and appLanguage is set to 2. started() is the shared probe:
 * it runs pending main-looper work, then drains every started intent through next() into a map.
 * The map is keyed by target class name, or by action for implicit intents, so a later intent with
 * the same key replaces an earlier one.
 */
package photo.on.quotes.quotesonphoto;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import photo.on.quotes.quotesonphoto.firebase.MyFirebaseInstanceIDService;
import photo.on.quotes.quotesonphoto.firebase.MyFirebaseMessagingService;
import photo.on.quotes.quotesonphoto.onesignal.MyNotificationExtenderService;
import photo.on.quotes.quotesonphoto.post.activity.CommentsActivity;
import photo.on.quotes.quotesonphoto.post.activity.PostActivity;
import photo.on.quotes.quotesonphoto.ui.activity.BrowserActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.ui.fragments.SettingsFragment;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.on.quotes.quotesonphoto.LoginTest.next;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        AppPrefs.putInt("appLanguage", 2);
    }

    /**
     * Shadow of the real NotificationManager, so tests can count posted notifications and fire
     * their content intents.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Map<String, Intent> started() {
        // Idling first runs work queued on the main looper, so any intents that work starts are
        // included before draining.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Intent> byClass = new HashMap<>();
        for (Intent i; (i = next()) != null; ) {
            byClass.put(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName(), i);
        }
        return byClass;
    }

    @Test
    public void openedPushLeadsToItsTargets() throws Exception {
        // One payload carries four targets: post 5, comments for post 6, an in-app page and an
        // external link, plus a host_config value.
        String data = "{\"post_id\":\"5\",\"post_id_for_comments\":\"6\",\"web_view_url\":\"http://x.test/page\","
                + "\"web_url\":\"http://x.test/out\",\"host_config\":\"cfg\",\"sound\":\"0\"}";
        Robolectric.buildService(MyNotificationExtenderService.class,
                new Intent().putExtra("title", "T").putExtra("body", "B").putExtra("data", data)).create().startCommand(0, 1);
        // Handling the payload alone stores host_config and sets isExtraCallDisable, before any
        // notification is tapped.
        assertEquals("cfg", AppPrefs.getString("host_config"));
        assertTrue(AppPrefs.getBoolean("isExtraCallDisable"));
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        // Discards whatever MainActivity starts during its own launch, so the map read after the
        // tap holds only what the notification leads to.
        started();
        // Firing the only notification's content intent starts MainActivity again; that intent is
        // handed to the running instance as a new intent, which then starts all four targets.
        notifications().getAllNotifications().get(0).contentIntent.send();
        running.newIntent(started().get(MainActivity.class.getName()));
        Map<String, Intent> targets = started();
        assertEquals(5, targets.get(PostActivity.class.getName()).getIntExtra("post_id", 0));
        assertEquals(6, targets.get(CommentsActivity.class.getName()).getIntExtra("post_id", 0));
        assertEquals("http://x.test/page", targets.get(BrowserActivity.class.getName()).getStringExtra("webViewUrl"));
        // The external web_url is opened as an implicit ACTION_VIEW, so it is keyed by action, not
        // by class.
        assertEquals("http://x.test/out", targets.get(Intent.ACTION_VIEW).getDataString());

        // is_show "0" suppresses the notification, yet host_jobs from the same payload is still
        // saved, and the count stays at the one notification from the first payload.
        Robolectric.buildService(MyNotificationExtenderService.class,
                new Intent().putExtra("data", "{\"is_show\":\"0\",\"host_jobs\":\"jobs\"}")).create().startCommand(0, 2);
        assertEquals(1, notifications().size());
        assertEquals("jobs", AppPrefs.getString("host_jobs"));
    }

    @Test
    public void fcmMessageShowsANotification() {
        // A message with only a body still gets a notification, titled SharePix, whose content
        // intent targets MainActivity.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("gcm.notification.body", "Hello")).create().startCommand(0, 1);
        Notification n = notifications().getNotification(0);
        assertEquals("Hello", shadowOf(n).getContentText());
        assertEquals("SharePix", shadowOf(n).getContentTitle());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tokenRefreshSubscribesTheTopic() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // The check rests on the log line the token refresh writes under the FirebaseMessaging
        // tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(l -> "subscribed to topic ReleaseAppUser".equals(l.msg)));
    }

    @Test
    public void dynamicLinkOpensThePost() {
        // The path post/42 gives PostActivity post_id 42; a path with no id and one with a
        // non-numeric id start nothing.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8089/post/42"))).setup();
        assertEquals(42, started().get(PostActivity.class.getName()).getIntExtra("post_id", 0));
        for (String path : new String[]{"post", "post/abc"}) {
            Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8089/" + path))).setup();
            assertTrue(started().isEmpty());
        }
    }

    @Test
    public void recreatedMainKeepsItsPageAndOpensNothingAgain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("notificationJsonData", "{\"post_id\":\"5\"}")).setup();
        assertTrue(started().containsKey(PostActivity.class.getName()));
        LoginTest.click(c.get(), R.id.navigation_setting);
        // The launch extra has already opened PostActivity and the settings tab is chosen, so
        // recreating must neither replay the notification extra nor reset the page.
        c.recreate();
        assertTrue(started().isEmpty());
        assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof SettingsFragment);
    }
}
