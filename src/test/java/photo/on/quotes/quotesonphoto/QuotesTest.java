/*
 * Exercises quote browsing in TextActivity and SubCategoryActivity against the harness server.
 * Subcategory and quote lists must load and be stored in the app's Room database under the right
 * parent, and quote cards must share, copy and speak. Each test opens a screen and waits with
 * Harness.waitFor until the adapters reach the expected counts, then reads bound rows. stored()
 * runs a DAO query on the io scheduler and blocks until it emits, so stored rows can be checked
 * from the test thread. holder(), row() and card() read only laid-out view holders; a position
 * that is not laid out gives a null holder and a NullPointerException.
 */
package photo.on.quotes.quotesonphoto;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import photo.on.quotes.quotesonphoto.database.model.Category;
import photo.on.quotes.quotesonphoto.database.model.Content;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.ui.activity.SubCategoryActivity;
import photo.on.quotes.quotesonphoto.ui.activity.TextActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import status.jokes.shayari.on.photo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuotesTest {

    /**
     * Text of the first quote in category 418; the share, copy and speech checks all compare
     * against it.
     */
    private static final String JOKE = "I told my computer a joke.\nIt did not laugh; it just needed a restart.";

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        AppPrefs.putInt("appLanguage", 2);
    }

    @Test
    public void homeTileOpensCategoryWithSubCategoriesAndQuotesStored() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvHomeEnglishQuotesCategory).performClick();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView subs = text.findViewById(R.id.rvSubCategories);
        RecyclerView quotes = text.findViewById(R.id.cardList);
        // Category 415 has three subcategories and at least one quote; both lists fill
        // asynchronously, so the wait checks both adapters.
        Harness.waitFor(() -> subs.getAdapter().getItemCount() == 3 && quotes.getAdapter().getItemCount() > 0);

        assertEquals("Life", row(subs, 0).getText().toString());
        assertEquals("Well begun is half done.", card(quotes, 0).getText().toString());
        // Subcategories of 415 are stored with parent id 415, the first with id 4151; the
        // category's single stored quote has id 22.
        List<Category> categories = stored(MyApplication.database.categoryDAO().fetchDataByParentId(415));
        assertEquals(3, categories.size());
        assertEquals(4151, categories.get(0).getId());
        List<Content> contents = stored(MyApplication.database.contentDAO().fetchDataByParentId(415));
        assertEquals(1, contents.size());
        assertEquals(22, contents.get(0).getId());
    }

    @Test
    public void subCategoryOpensItsQuotesStoredUnderTheParent() throws Exception {
        TextActivity text = open(415);
        RecyclerView subs = text.findViewById(R.id.rvSubCategories);
        Harness.waitFor(() -> subs.getAdapter().getItemCount() == 3);
        // The second row is subcategory 4152; its click passes both its own id and the parent id
        // 415 on to SubCategoryActivity.
        row(subs, 1).performClick();
        Intent intent = shadowOf(text).getNextStartedActivity();
        assertEquals(4152, intent.getIntExtra("intentPramCatId", 0));
        assertEquals(415, intent.getIntExtra("parentId", 0));

        SubCategoryActivity sub = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
        RecyclerView quotes = sub.findViewById(R.id.cardList);
        Harness.waitFor(() -> quotes.getAdapter().getItemCount() > 0);
        assertEquals("Fall seven times, stand up eight.", card(quotes, 0).getText().toString());
        // Quotes fetched for subcategory 4152 are stored with parent_id 415, the top category, not
        // 4152.
        assertEquals(415, stored(MyApplication.database.contentDAO().fetchDataByCategoryId(4152)).get(0).getParent_id());
    }

    @Test
    public void quoteCardSharesCopiesAndSpeaks() throws Exception {
        TextActivity text = open(418);
        RecyclerView quotes = text.findViewById(R.id.cardList);
        Harness.waitFor(() -> quotes.getAdapter().getItemCount() > 0);
        View card = holder(quotes, 0);

        card.findViewById(R.id.iv_card_share).performClick();
        Intent share = shadowOf(text).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the quote, a blank line, then the download line; only this prefix is
        // checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(JOKE + "\n\nDownload this App : "));

        card.findViewById(R.id.iv_card_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(JOKE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.iv_card_mic).performClick();
        // Before the TTS instance has reported init, tapping the mic only shows a toast.
        assertEquals("Service is not Initialization yet", ShadowToast.getTextOfLatestToast());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Init success alone is not enough: with no en-IN availability registered, the tap reports
        // the language as unsupported.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        card.findViewById(R.id.iv_card_mic).performClick();
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
        // Once en-IN is made available, the init listener is fired again, and the tap then speaks
        // the quote with every period removed.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "IN"));
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        card.findViewById(R.id.iv_card_mic).performClick();
        assertEquals(JOKE.replace(".", ""), shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void adPlaceholderRowsGetTheirOwnHolders() throws Exception {
        // A subcategory titled "0" with id 4150 is inserted under 415 before the screen opens; the
        // list shows an ad holder at position 0 and the real rows after it.
        Category slot = new Category();
        slot.setId(4150);
        slot.setTitle("0");
        slot.setParent_id(415);
        // Inserted on the io scheduler and awaited, so the row exists before TextActivity queries
        // the database.
        Single.fromCallable(() -> MyApplication.database.categoryDAO().insertOnlySingleRecord(slot))
                .subscribeOn(Schedulers.io()).blockingGet();

        TextActivity text = open(415);
        RecyclerView subs = text.findViewById(R.id.rvSubCategories);
        RecyclerView quotes = text.findViewById(R.id.cardList);
        // With the slot present, the quote list has two items, the quote card and a row without a
        // quote text view, and the subcategory list has four.
        Harness.waitFor(() -> quotes.getAdapter().getItemCount() == 2);
        Harness.waitFor(() -> subs.getAdapter().getItemCount() == 4);
        assertEquals(R.id.adView, holder(subs, 0).getId());
        assertEquals("Life", row(subs, 1).getText().toString());
        assertNotNull(card(quotes, 0));
        assertNull(holder(quotes, 1).findViewById(R.id.tv_card_content));
    }

    @Test
    public void scrollingToTheLastQuoteLoadsTheNextPageBelowItsId() throws Exception {
        // Category 414 first shows 12 items, the first a card reading "Today is a good day.".
        TextActivity text = open(414);
        RecyclerView quotes = text.findViewById(R.id.cardList);
        Harness.waitFor(() -> quotes.getAdapter().getItemCount() == 12);
        assertEquals("Today is a good day.", card(quotes, 0).getText().toString());

        // Scrolling to the last position, 11, triggers loading of the next page, which grows the
        // list to 14 items.
        quotes.scrollToPosition(11);
        Harness.waitFor(() -> quotes.getAdapter().getItemCount() == 14);
        // After that load, 12 rows are stored under 414, and the twelfth has id 10.
        List<Content> contents = stored(MyApplication.database.contentDAO().fetchDataByParentId(414));
        assertEquals(12, contents.size());
        assertEquals(10, contents.get(11).getId());
    }

    private static TextActivity open(int catId) {
        return Robolectric.buildActivity(TextActivity.class, new Intent().putExtra("intentPramCatId", catId)).setup().get();
    }

    private static <T> List<T> stored(Single<List<T>> query) {
        return query.subscribeOn(Schedulers.io()).blockingGet();
    }

    private static View holder(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView row(RecyclerView list, int position) {
        // Subcategory rows are bare TextViews and ad rows are not, so this cast fits only text
        // positions.
        return (TextView) holder(list, position);
    }

    private static TextView card(RecyclerView list, int position) {
        // Null when the row at that position is not a quote card.
        return holder(list, position).findViewById(R.id.tv_card_content);
    }
}
