package photo.on.quotes.quotesonphoto.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import photo.on.quotes.quotesonphoto.database.model.Content;
import photo.on.quotes.quotesonphoto.ui.fragments.NewContentFragment;
import photo.on.quotes.quotesonphoto.ui.fragments.SubCategoryFragment;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.ShareUtils;

import status.jokes.shayari.on.photo.R;

/**
 * A top-level category from the home tab: its sub-categories above, its quotes below. The
 * "intentPramCatId" extra becomes the fragments' "catId"; a top-level category has no parent.
 */
public class TextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("catId", getIntent().getIntExtra("intentPramCatId", -1));
            args.putInt("parentId", -1);

            SubCategoryFragment subCategoryFragment = new SubCategoryFragment();
            subCategoryFragment.setArguments(args);
            NewContentFragment contentFragment = new NewContentFragment();
            contentFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flTextSubCategories, subCategoryFragment)
                    .replace(R.id.flTextContents, contentFragment)
                    .commit();
        }
    }

    /**
     * The quote as plain text, followed by the app's download link.
     */
    public String getShareContent(Content content) {
        String text = HtmlCompat.fromHtml(content.getDescription().trim(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        return text + "\n\nDownload this App : " + ShareUtils.getAppLink(this);
    }

    public void onCopyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("quote", text));
        GeneralUtils.showToast("Copied to clipboard");
    }
}
