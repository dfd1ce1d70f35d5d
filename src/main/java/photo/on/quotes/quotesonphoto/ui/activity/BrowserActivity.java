/*
 * Single-page web viewer: onCreate inflates the layout, installs a default WebViewClient on the
 * WebView and loads the URL taken from the launching intent.
 */
package photo.on.quotes.quotesonphoto.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import status.jokes.shayari.on.photo.R;

/**
 * Shows the page of the "webViewUrl" extra; links followed on it stay in this WebView.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        WebView webView = findViewById(R.id.wvBrowser);
        // No page events are overridden here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webViewUrl"));
    }
}
