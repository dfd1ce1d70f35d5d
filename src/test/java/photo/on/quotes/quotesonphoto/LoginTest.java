/*
 * Robolectric tests of sign-in against the local QopServer. They cover email sign-up, verification
 * and login, password reset, Google, Facebook and Twitter results fed back into LoginActivity, the
 * login prompt that guards bookmarks, input checks, and how AuthUtils.saveUserToPrefs merges
 * users. Each click is followed by a main-looper idle, and steps that go to the network wait
 * through Harness.waitFor until the activity finishes. Results land in AppPrefs, which the
 * assertions read, and click and next are shared with ProfileTest.
 */
package photo.on.quotes.quotesonphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import photo.on.quotes.quotesonphoto.model.AppUser;
import photo.on.quotes.quotesonphoto.post.activity.LoadPostFragmentActivity;
import photo.on.quotes.quotesonphoto.post.activity.LoginActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    /** The stand-in server, and the signing certificate an installed app has (each request sends its hash). */
    static void click(Activity a, int id) {
        // Idles the main looper after the click so the work it posted has run before the test
        // checks anything.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next() {
        // Reads from the application's shadow, so it also sees activities started from the
        // application context.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String error(Activity a, int id) {
        // String.valueOf turns a missing error into the text "null", which
        // emptyEmailOrPasswordIsRejected compares against.
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    static void socialLogin(Intent start, int button, Intent answer) throws Exception {
        // Clearing user_id first makes LoginActivity start signed out even after an earlier login
        // in the same test.
        AppPrefs.putInt("user_id", 0);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        click(a, button);
        // Answers the provider's sign-in activity with RESULT_OK, and the answer intent carries
        // the extras the app reads for that provider.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        // The activity finishes only after the server round trip, so this polls instead of idling
        // once.
        Harness.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    @Test
    public void signUpVerifyResetAndLogIn() throws Exception {
        // nanoTime makes the address new on each call, so sign-up never meets an account left from
        // earlier tests on the same server.
        String email = "ann" + System.nanoTime() + "@mail.test";
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.tvSignUpLabel);
        type(a, R.id.etEmailId, email);
        type(a, R.id.etPassword, "secret1");
        click(a, R.id.tvSignUpSubmit);
        // Sign-up has succeeded once the verify step, with tvAlreadyVerified, is on screen.
        Harness.waitFor(() -> shown(a, R.id.tvAlreadyVerified));
        assertEquals(email, AppPrefs.getString("userEmail"));
        click(a, R.id.tvVerifyEmailId);
        click(a, R.id.tvAlreadyVerified);
        assertTrue(shown(a, R.id.tvLoginSubmit));
        type(a, R.id.etEmailId, email);
        type(a, R.id.etPassword, "secret1");
        click(a, R.id.tvLoginSubmit);
        Harness.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, AppPrefs.getInt("isEmailVerified"));
        assertEquals("password", AppPrefs.getString("userProviderId"));

        // Clearing all preferences signs the user out, so the second LoginActivity starts fresh
        // for the reset flow.
        MyApplication.getInstance().getPreferences().edit().clear().commit();
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(b, R.id.tvForgotPassword);
        type(b, R.id.etEmailId, email);
        click(b, R.id.tvForgetPasswordSubmit);
        // Submitting the reset brings the screen back to the login form.
        assertTrue(shown(b, R.id.tvLoginSubmit));
    }

    @Test
    public void logInWithGoogleFacebookAndTwitter() throws Exception {
        long n = System.nanoTime();
        String gmail = "gina" + n + "@gmail.test";
        // The address serves as both token id and email, and the test later expects it stored as
        // userEmail.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"" + gmail + "\",\"email\":\"" + gmail
                + "\",\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"1\"}");
        socialLogin(null, R.id.ivGooglePlus, new Intent().putExtra("googleSignInAccount", account));
        assertEquals("google", AppPrefs.getString("userProviderId"));
        assertEquals(gmail, AppPrefs.getString("userEmail"));

        // The Facebook and Twitter answers carry only tokens, and userName is expected to come
        // back equal to the token text.
        socialLogin(null, R.id.bSignUpFacebook, new Intent().putExtra("access_token", "Fay " + n));
        assertEquals("facebook", AppPrefs.getString("userProviderId"));
        assertEquals("Fay " + n, AppPrefs.getString("userName"));

        socialLogin(null, R.id.ivTwitter, new Intent().putExtra("tk", "Tom " + n).putExtra("ts", "s"));
        assertEquals("twitter", AppPrefs.getString("userProviderId"));
        assertEquals("Tom " + n, AppPrefs.getString("userName"));
    }

    @Test
    public void protectedActionAsksForLoginFirst() throws Exception {
        AppPrefs.putInt("appLanguage", 2);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m, R.id.navigation_setting);
        click(m, R.id.cViewSettingsBookmarked);
        // Bookmarks need a login, so no activity starts and an alert is shown instead.
        assertNull(next());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please login to continue.", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login is started for a result, which lets MainActivity carry on with the action once
        // that result arrives.
        ShadowActivity.IntentForResult login = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(124, login.requestCode);
        socialLogin(login.intent, R.id.bSignUpFacebook, new Intent().putExtra("access_token", "Gus " + System.nanoTime()));
        // Delivering RESULT_OK to MainActivity completes the round trip, and after it the same
        // click opens bookmarks with postPageType 2.
        shadowOf(m).receiveResult(login.intent, Activity.RESULT_OK, null);
        click(m, R.id.cViewSettingsBookmarked);
        Intent bookmarks = next();
        assertEquals(LoadPostFragmentActivity.class.getName(), bookmarks.getComponent().getClassName());
        assertEquals(2, bookmarks.getIntExtra("postPageType", 0));
    }

    @Test
    public void emptyEmailOrPasswordIsRejected() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.tvLoginSubmit);
        assertEquals("Required.", error(a, R.id.etEmailId));
        assertEquals("Required.", error(a, R.id.etPassword));
        assertEquals("Please Enter Email & Password", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tvSignUpLabel);
        type(a, R.id.etEmailId, "x@y.test");
        click(a, R.id.tvSignUpSubmit);
        // In sign-up mode a filled email carries no error, read as "null", while the empty
        // password is still flagged.
        assertEquals("null", error(a, R.id.etEmailId));
        assertEquals("Required.", error(a, R.id.etPassword));
        click(a, R.id.tvForgotPassword);
        type(a, R.id.etEmailId, "");
        click(a, R.id.tvForgetPasswordSubmit);
        // An empty email keeps the reset form open, and no user is stored, so user_id stays 0.
        assertTrue(shown(a, R.id.tvForgetPasswordSubmit));
        assertEquals(0, AppPrefs.getInt("user_id"));
    }

    @Test
    public void saveUserToPrefsKeepsStoredValuesOverEmptyOnes() {
        Gson gson = new Gson();
        assertTrue(AuthUtils.saveUserToPrefs(gson.fromJson("{id:7,name:'Ann',email:'a@b.test',photo_url:'p.png',"
                + "is_verified:1,is_ads_enable:2,posts_count:3,followers_count:4}", AppUser.class)));
        // The second user has zero, empty or missing fields. Id 7, name, email and photo survive,
        // about_me is added, and is_verified and is_ads_enable keep 1 and 2 even though 0 came in.
        assertTrue(AuthUtils.saveUserToPrefs(gson.fromJson("{id:0,name:'',about_me:'Hi',is_verified:0,is_ads_enable:0,followers_count:5}", AppUser.class)));
        assertEquals(7, AppPrefs.getInt("user_id"));
        assertEquals("Ann", AppPrefs.getString("userName"));
        assertEquals("a@b.test", AppPrefs.getString("userEmail"));
        assertEquals("p.png", AppPrefs.getString("userPhotoUrl"));
        assertEquals("Hi", AppPrefs.getString("userAboutMe"));
        assertEquals(1, AppPrefs.getInt("isEmailVerified"));
        assertEquals(2, AppPrefs.getInt("is_ads_enable"));
        // posts_count is missing from the second user yet reads "0" rather than "3", while
        // followers_count takes the new 5, so counts are replaced, not kept, and stored as text.
        assertEquals("0", AppPrefs.getString("posts_count"));
        assertEquals("5", AppPrefs.getString("followers_count"));
        assertFalse(AuthUtils.saveUserToPrefs(null));
    }
}
