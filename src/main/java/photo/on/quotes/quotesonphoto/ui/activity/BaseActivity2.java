package photo.on.quotes.quotesonphoto.ui.activity;

/**
 * Another name for the app's one screen base, imageeditor.base.BaseActivity.
 */
public abstract class BaseActivity2 extends photo.on.quotes.quotesonphoto.imageeditor.base.BaseActivity {
}
