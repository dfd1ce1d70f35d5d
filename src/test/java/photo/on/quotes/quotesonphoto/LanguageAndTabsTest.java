/*
 * Robolectric tests of the language picker and the main screen: which home section shows for the
 * stored appLanguage, how the bottom tabs swap the fragment in R.id.content, the double-back exit,
 * and which category id each home tile sends to TextActivity. Each activity is built by hand, and
 * the Intent one activity started is fed into buildActivity of the next. AppPrefs carries the
 * language between them. DeviceUtils.isValidForLanguage is checked against the same TILES table.
 */
package photo.on.quotes.quotesonphoto;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import photo.on.quotes.quotesonphoto.auth.LoginFragment;
import photo.on.quotes.quotesonphoto.ui.activity.LanguageActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.ui.activity.TextActivity;
import photo.on.quotes.quotesonphoto.ui.fragments.HomeFragment;
import photo.on.quotes.quotesonphoto.ui.fragments.SettingsFragment;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanguageAndTabsTest {

    /**
     * Home section layouts in language order: index i is the one expected visible when appLanguage
     * is i + 1.
     */
    private static final int[] SECTIONS = {R.id.llHomeLanguageHindi, R.id.llHomeLanguageEnglish,
            R.id.llHomeLanguageBangla, R.id.llHomeLanguageMarathi, R.id.llHomeLanguageTamil};
    /**
     * One row per language in SECTIONS order, as flat pairs of a tile view id and the category id
     * its click must put in intentPramCatId. Even indices are views and odd indices are category
     * ids.
     */
    private static final int[][] TILES = {
            {R.id.tvHomeHindiShayari, 201, R.id.tvHomeHindiStatus, 202, R.id.tvHomeHindiJokes, 203, R.id.tvHomeHindiSms, 200},
            {R.id.tvHomeEnglishStatus, 414, R.id.tvHomeEnglishQuotesCategory, 415, R.id.tvHomeEnglishQuotesAuthor, 416,
                    R.id.tvHomeEnglishSms, 417, R.id.tvHomeEnglishJokes, 418, R.id.tvHomeEnglishPickUpLine, 419},
            {R.id.tvHomeBanlgaSms, 708, R.id.tvHomeBanlgaStatus, 709, R.id.tvHomeBanlgaQuotesAuthor, 710,
                    R.id.tvHomeBanlgaJokes, 711, R.id.tvHomeBanlgaQuotesCategory, 920},
            {R.id.tvHomeMarathiStatus, 966, R.id.tvHomeMarathiJokes, 967, R.id.tvHomeMarathiSms, 968, R.id.tvHomeMarathiQuotesShayari, 969},
            {R.id.tvHomeTamilStatus, 1082, R.id.tvHomeTamilQuotes, 1083, R.id.tvHomeTamilJokes, 1084, R.id.tvHomeTamilPoem, 1085}};

    @Test
    public void firstLaunchOpensPickerThenHomeInPickedLanguage() {
        // Nothing is stored in AppPrefs before this, so MainActivity starts the picker and
        // finishes itself instead of showing a page.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, picker).setup().get();
        language.findViewById(R.id.tvLanguageBangla).performClick();
        // Bangla is stored as 3, which selects SECTIONS index 2 on the next MainActivity.
        assertEquals(3, AppPrefs.getInt("appLanguage"));
        assertTrue(language.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(language).getNextStartedActivity()).setup().get();
        assertTrue(page(main) instanceof HomeFragment);
        assertSections(main, 2);
    }

    @Test
    public void settingsChangesLanguageAndHomeFollows() {
        AppPrefs.putInt("appLanguage", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, R.id.navigation_setting);
        main.findViewById(R.id.cViewSettingsChangeLanguage).performClick();

        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The current language, Hindi from appLanguage 1, is marked in the picker by white text.
        assertEquals(Color.WHITE, ((TextView) language.findViewById(R.id.tvLanguageHindi)).getCurrentTextColor());
        language.findViewById(R.id.tvLanguageTamil).performClick();
        assertEquals(5, AppPrefs.getInt("appLanguage"));
        assertTrue(language.isFinishing());
        // When the picker is opened from settings, it finishes without starting a new
        // MainActivity, and the existing activity shows the new language once the home tab is
        // picked again.
        assertNull(shadowOf(language).getNextStartedActivity());

        tab(main, R.id.navigation_home);
        assertSections(main, 4);
    }

    @Test
    public void bottomTabsSwitchPagesAndBackTwiceExits() {
        AppPrefs.putInt("appLanguage", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, R.id.navigation_post);
        assertTrue(page(main) instanceof photo.on.quotes.quotesonphoto.post.feed.HomeFragment);
        // The post tab shows the feed fragment with postPageType 1; the bookmarks screen in
        // LoginTest uses 2.
        assertEquals(1, page(main).getArguments().getInt("postPageType"));
        tab(main, R.id.navigation_profile);
        assertTrue(page(main) instanceof LoginFragment);
        tab(main, R.id.navigation_setting);
        assertTrue(page(main) instanceof SettingsFragment);
        tab(main, R.id.navigation_home);
        assertTrue(page(main) instanceof HomeFragment);

        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing the looper 2000 ms lets the first press's window lapse, so the second press
        // only arms it again and the third press, inside the window, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTilesOpenTheCategoriesOfTheLanguageTheyAreValidFor() {
        for (int lang = 1; lang <= 5; lang++) {
            AppPrefs.putInt("appLanguage", lang);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertSections(main, lang - 1);
            // Stepping by two reads each tile view id at t and its expected category id at t + 1.
            for (int t = 0; t < TILES[lang - 1].length; t += 2) {
                main.findViewById(TILES[lang - 1][t]).performClick();
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(TextActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(TILES[lang - 1][t + 1], intent.getIntExtra("intentPramCatId", 0));
            }
            // Every category id is valid only while its own language is active: with appLanguage
            // 2, id 414 passes and 201 fails.
            for (int l = 0; l < 5; l++) {
                for (int t = 1; t < TILES[l].length; t += 2) {
                    assertEquals(l == lang - 1, DeviceUtils.isValidForLanguage(TILES[l][t]));
                }
            }
            // An id made by appending a digit to the row's first id, e.g. 2011 for Hindi, is
            // rejected even while that language is active.
            assertFalse(DeviceUtils.isValidForLanguage(TILES[lang - 1][1] * 10 + 1));
        }
        // With appLanguage 0 no language is active, so even an English id fails.
        AppPrefs.putInt("appLanguage", 0);
        assertFalse(DeviceUtils.isValidForLanguage(414));
    }

    private static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static void tab(MainActivity main, int item) {
        main.findViewById(item).performClick();
        // Idles so the fragment transaction the click caused has run before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSections(MainActivity main, int shown) {
        for (int i = 0; i < SECTIONS.length; i++) {
            // The section index labels any failure, and every other section must be GONE, not
            // merely INVISIBLE.
            assertEquals("section " + i, i == shown ? View.VISIBLE : View.GONE,
                    main.findViewById(SECTIONS[i]).getVisibility());
        }
    }
}
