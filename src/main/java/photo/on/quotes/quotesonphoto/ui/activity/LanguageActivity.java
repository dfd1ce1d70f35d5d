/*
 * Lets the user pick one of five content languages and stores the choice as an integer under the
 * "appLanguage" preference: 1 Hindi, 2 English, 3 Bangla, 4 Marathi, 5 Tamil, with 0 read as no
 * choice yet. On creation the five option views are wired to onClick. If a language is already
 * saved, its option is drawn highlighted; otherwise the activity remembers that it must open
 * MainActivity once a choice is made. A tap resets every option's background, saves the new code,
 * tags the push subscription and logs an analytics event, and the screen then closes.
 */
package photo.on.quotes.quotesonphoto.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.onesignal.OneSignal;

import photo.on.quotes.quotesonphoto.analytics.AnalyticsUtils;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DebugLog;

import status.jokes.shayari.on.photo.R;

/**
 * Acts as the click listener for the back arrow and all five options, so onClick tells taps apart
 * by view id.
 */
public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled in initViews before any click can arrive; resetBackgrounds and highlightSavedLanguage
     * use all five without null checks.
     */
    TextView hindiView, englishView, banglaView, marathiView, tamilView;

    // true when no language was chosen yet, so the main screen is opened after selection
    private boolean launchMainOnSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        initViews();
    }


    private void initViews() {
        findViewById(R.id.ivLanguageBack).setOnClickListener(this);

        hindiView = findViewById(R.id.tvLanguageHindi);
        englishView = findViewById(R.id.tvLanguageEnglish);
        banglaView = findViewById(R.id.tvLanguageBangla);
        marathiView = findViewById(R.id.tvLanguageMarathi);
        tamilView = findViewById(R.id.tvLanguageTamil);
        hindiView.setOnClickListener(this);
        englishView.setOnClickListener(this);
        banglaView.setOnClickListener(this);
        marathiView.setOnClickListener(this);
        tamilView.setOnClickListener(this);

        // A stored 0 marks a first launch, the same test MainActivity's onCreate makes. In that
        // case nothing is highlighted and the next selection must open the main screen.
        if (AppPrefs.getInt("appLanguage") == 0) {
            launchMainOnSelect = true;
        } else {
            highlightSavedLanguage();
        }
    }


    @Override
    public void onClick(View v) {
        // Runs for every tap, the back arrow included, so each option returns to the plain
        // background before the chosen one is restyled.
        resetBackgrounds();

        switch (v.getId()) {
            case R.id.ivLanguageBack:
                finish();
                break;
            case R.id.tvLanguageEnglish:
                // The code saved here must match the case labels in highlightSavedLanguage.
                // saveLanguage already calls finish, but the styling, tagging and logging below
                // still run in this same call.
                saveLanguage(2);
                englishView.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_bg_white_border));
                englishView.setTextColor(ContextCompat.getColor(this, R.color.white));
                // The tag is deleted and then sent with the language name, so the push
                // subscription carries the new name in place of any earlier value.
                OneSignal.deleteTag("appLanguage");
                OneSignal.sendTag("appLanguage", "english");
                AnalyticsUtils.logEvent("language_select_english");
                break;
            case R.id.tvLanguageHindi:
                saveLanguage(1);
                hindiView.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_bg_white_border));
                hindiView.setTextColor(ContextCompat.getColor(this, R.color.white));
                OneSignal.deleteTag("appLanguage");
                OneSignal.sendTag("appLanguage", "hindi");
                AnalyticsUtils.logEvent("language_select_hindi");
                break;
            case R.id.tvLanguageBangla:
                saveLanguage(3);
                banglaView.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_bg_white_border));
                banglaView.setTextColor(ContextCompat.getColor(this, R.color.white));
                OneSignal.deleteTag("appLanguage");
                OneSignal.sendTag("appLanguage", "bangla");
                AnalyticsUtils.logEvent("language_select_bangla");
                break;
            case R.id.tvLanguageMarathi:
                saveLanguage(4);
                marathiView.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_bg_white_border));
                marathiView.setTextColor(ContextCompat.getColor(this, R.color.white));
                OneSignal.deleteTag("appLanguage");
                OneSignal.sendTag("appLanguage", "marathi");
                AnalyticsUtils.logEvent("language_select_marathi");
                break;
            case R.id.tvLanguageTamil:
                saveLanguage(5);
                tamilView.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_bg_white_border));
                tamilView.setTextColor(ContextCompat.getColor(this, R.color.white));
                OneSignal.deleteTag("appLanguage");
                OneSignal.sendTag("appLanguage", "tamil");
                AnalyticsUtils.logEvent("language_select_tamil");
                break;
        }

    }


    /**
     * Puts the plain item background on all five options; text colours are not changed here.
     */
    private void resetBackgrounds() {
        hindiView.setBackground(ContextCompat.getDrawable(this, R.drawable.language_item_bg));
        englishView.setBackground(ContextCompat.getDrawable(this, R.drawable.language_item_bg));
        banglaView.setBackground(ContextCompat.getDrawable(this, R.drawable.language_item_bg));
        marathiView.setBackground(ContextCompat.getDrawable(this, R.drawable.language_item_bg));
        tamilView.setBackground(ContextCompat.getDrawable(this, R.drawable.language_item_bg));
    }

    /**
     * Writes the code before any navigation, so MainActivity's onCreate check of appLanguage sees
     * a non-zero value and does not send the user back here. On a first launch the main screen is
     * started with NEW_TASK and CLEAR_TOP, and in every case this screen finishes.
     */
    private void saveLanguage(int language) {

        AppPrefs.putInt("appLanguage", language);

        if (launchMainOnSelect) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        finish();
    }


    /**
     * Styles the option whose code is stored, using the same mapping as onClick; a stored value
     * outside 1 to 5 leaves every option plain.
     */
    private void highlightSavedLanguage() {

        DebugLog.log("showCurrentLanguage", "=>" + AppPrefs.getInt("appLanguage"));

        switch (AppPrefs.getInt("appLanguage")) {
            case 1:
                hindiView.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_bg_white_border));
                hindiView.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 2:
                englishView.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_bg_white_border));
                englishView.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 3:
                banglaView.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_bg_white_border));
                banglaView.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 4:
                marathiView.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_bg_white_border));
                marathiView.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 5:
                tamilView.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_bg_white_border));
                tamilView.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
        }
    }
}
