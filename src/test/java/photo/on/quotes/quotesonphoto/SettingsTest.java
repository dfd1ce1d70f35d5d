/*
 * Checks the settings tab of MainActivity and GeneralUtils.openUrl. The notification switch is
 * driven through press(), which clicks it as a user would, answers the confirmation dialog if one
 * is expected, and runs queued main-looper work. The switch's effect is read back from OneSignal's
 * subscription state and from the user profile on the harness server. The other settings rows are
 * checked by the intent each one starts, read with next().
 */
package photo.on.quotes.quotesonphoto;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import photo.on.quotes.quotesonphoto.post.activity.LoadPostFragmentActivity;
import photo.on.quotes.quotesonphoto.ui.activity.BrowserActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.on.quotes.quotesonphoto.LoginTest.click;
import static photo.on.quotes.quotesonphoto.LoginTest.next;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    private static final String STORE = "https://play.google.com/store/apps/";

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    /**
     * Pressed state is held only for the click itself; dialogButton 0 means no dialog is expected,
     * so none is answered.
     */
    private static void press(Switch s, int dialogButton) {
        s.setPressed(true);
        s.performClick();
        s.setPressed(false);
        if (dialogButton != 0) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(dialogButton).performClick();
        }
        // Runs the work queued by the click or dialog, so the subscription state and toast are
        // updated before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean subscribed() {
        return OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getSubscribed();
    }

    @Test
    public void notificationsShareRateMoreAppsPrivacyAndBookmarks() throws Exception {
        AppPrefs.putInt("appLanguage", 2);
        AppPrefs.putInt("user_id", 3);
        OneSignal.setSubscription(true);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m, R.id.navigation_setting);
        Switch s = m.findViewById(R.id.sSettingsNotification);
        assertTrue(s.isChecked());
        // Cancelling the dialog leaves the switch on and the subscription unchanged; confirming
        // unsubscribes, and switching back on needs no dialog.
        press(s, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(s.isChecked());
        assertTrue(subscribed());
        press(s, DialogInterface.BUTTON_POSITIVE);
        assertFalse(subscribed());
        assertEquals("You have Unsubscribe for Notification", ShadowToast.getTextOfLatestToast());
        press(s, 0);
        assertTrue(subscribed());
        assertEquals("You have Subscribe for Notification", ShadowToast.getTextOfLatestToast());
        // The player id saved in preferences is OneSignal's user id. After a fresh social login
        // with a per-run access token, the server profile for that user must carry the same id.
        String playerId = AppPrefs.getString("playerId");
        assertEquals(OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId(), playerId);
        LoginTest.socialLogin(null, R.id.bSignUpFacebook, new Intent().putExtra("access_token", "Pia " + System.nanoTime()));
        try (InputStream in = new URL(AppPrefs.getHostUrl() + "api/qop/v1/get-user-profile?user_id=" + AppPrefs.getInt("user_id")).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"player_id\":\"" + playerId + "\""));
        }

        click(m, R.id.cViewSettingsShare);
        // Share goes through a chooser, so the text is read from the wrapped intent in
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download this App : " + STORE + "details?id=status.jokes.shayari.on.photo", share.getStringExtra(Intent.EXTRA_TEXT));
        click(m, R.id.cViewSettingsRateUs);
        assertEquals(STORE + "details?id=status.jokes.shayari.on.photo", next().getDataString());
        click(m, R.id.cViewSettingsMoreApps);
        assertEquals(STORE + "developer?id=Example+Developer", next().getDataString());
        click(m, R.id.cViewSettingsPrivacyPolicy);
        BrowserActivity b = Robolectric.buildActivity(BrowserActivity.class, next()).setup().get();
        assertEquals("http://privacy.example/privacy-policy/", shadowOf((WebView) b.findViewById(R.id.wvBrowser)).getLastLoadedUrl());
        click(m, R.id.cViewSettingsBookmarked);
        Intent bookmarks = next();
        assertEquals(LoadPostFragmentActivity.class.getName(), bookmarks.getComponent().getClassName());
        // Bookmarks open the post list with postPageType 2.
        assertEquals(2, bookmarks.getIntExtra("postPageType", 0));
    }

    @Test
    public void openUrlSendsPdfsToAViewerAndPagesToTheBrowser() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GeneralUtils.openUrl("http%3A%2F%2Fx.test%2Fa%20b.PDF%20", a);
        Intent pdf = next();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://x.test/a b.PDF", pdf.getDataString());
        assertTrue((pdf.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The leading space and trailing no-break space are trimmed; the URL ends in .html, so the
        // .pdf inside it does not count and the page opens in BrowserActivity.
        GeneralUtils.openUrl(" http://x.test/page.pdf.html\u00a0", a);
        Intent page = next();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://x.test/page.pdf.html", page.getStringExtra("webViewUrl"));
    }
}
