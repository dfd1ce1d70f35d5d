package photo.on.quotes.quotesonphoto.ui.activity;

/**
 * The quotes of one sub-category: "intentPramCatId" becomes "catId", and "parentId" (the top-level
 * category) is passed on. Sharing and copying work as in TextActivity.
 */
public class SubCategoryActivity extends TextActivity {
}
