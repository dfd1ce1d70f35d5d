/*
 * Category screen host. On first creation, onCreate builds one argument Bundle and hands it to a
 * NewContentFragment in the lower frame. Unless the activity is a SubCategoryActivity, the same
 * Bundle also goes to a SubCategoryFragment in the upper frame, all in one transaction.
 * getShareContent and onCopyText are public helpers: the first turns a Content item's HTML
 * description into shareable text, and the second puts text on the clipboard.
 */
package photo.on.quotes.quotesonphoto.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;

import photo.on.quotes.quotesonphoto.database.model.Content;
import photo.on.quotes.quotesonphoto.ui.fragments.NewContentFragment;
import photo.on.quotes.quotesonphoto.ui.fragments.SubCategoryFragment;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.ShareUtils;

import status.jokes.shayari.on.photo.R;

/**
 * A top-level category from the home tab: its sub-categories above, its quotes below. The
 * "intentPramCatId" extra becomes the fragments' "catId"; a top-level category has no "parentId".
 */
public class TextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        // After recreation the fragment manager restores the fragments itself, so adding them
        // again would stack duplicates.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // Both ids fall back to -1 when the extra is missing.
            args.putInt("catId", getIntent().getIntExtra("intentPramCatId", -1));
            args.putInt("parentId", getIntent().getIntExtra("parentId", -1));

            NewContentFragment contentFragment = new NewContentFragment();
            contentFragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flTextContents, contentFragment);
            // The subclass reuses this screen; it hides the upper frame and adds only the quotes
            // fragment.
            if (this instanceof SubCategoryActivity) {
                findViewById(R.id.flTextSubCategories).setVisibility(View.GONE);
            } else {
                SubCategoryFragment subCategoryFragment = new SubCategoryFragment();
                subCategoryFragment.setArguments(args);
                transaction.replace(R.id.flTextSubCategories, subCategoryFragment);
            }
            transaction.commit();
        }
    }

    /**
     * The quote as plain text, followed by the app's download link.
     */
    public String getShareContent(Content content) {
        // The description is trimmed, parsed as HTML in legacy mode and flattened, so "<b>Hi</b> "
        // becomes "Hi" before the link is appended.
        String text = HtmlCompat.fromHtml(content.getDescription().trim(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        return text + "\n\nDownload this App : " + ShareUtils.getAppLink(this);
    }

    public void onCopyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever was on the clipboard, and the label is "quote" whatever the text is.
        clipboard.setPrimaryClip(ClipData.newPlainText("quote", text));
        GeneralUtils.showToast("Copied to clipboard");
    }
}
