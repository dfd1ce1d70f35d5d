/*
 * Builds the home screen: it inflates a layout, routes every tappable tile to one click handler,
 * and shows only the content section that matches the language number stored in preferences. Each
 * content tile logs an analytics event and starts TextActivity with a fixed integer in the
 * "intentPramCatId" extra. The other tiles open background search, the editor, or a gallery of
 * saved work that needs storage permission first. The permission flow is split: openGallery asks
 * with request code 110, and onRequestPermissionsResult finishes the same action once the user
 * answers. A native ad is shown if the shared ad manager already has one loaded; otherwise the
 * fragment registers itself as a listener under its class name, retries once on the failure
 * callback, and unregisters when its view is destroyed.
 */
package photo.on.quotes.quotesonphoto.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.ads.AdManager;
import com.ads.listener.AdListener;

import photo.on.quotes.quotesonphoto.analytics.AnalyticsUtils;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;
import photo.on.quotes.quotesonphoto.util.NativeAdHelper;
import photo.on.quotes.quotesonphoto.util.PermissionUtils;
import photo.on.quotes.quotesonphoto.gallery.GalleryGridViewActivity;
import photo.on.quotes.quotesonphoto.imageeditor.EditorActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.ui.activity.SearchBackgroundActivity;
import photo.on.quotes.quotesonphoto.ui.activity.TextActivity;
import status.jokes.shayari.on.photo.R;

public class HomeFragment extends Fragment implements View.OnClickListener, AdListener {
    String TAG = "HomeFragment";
    /**
     * Kept as fields so updateLanguageVisibility can toggle the five language sections after
     * initViews has looked them up.
     */
    private LinearLayout hindiLayout, englishLayout, banglaLayout, marathiLayout, tamilLayout;
    private RelativeLayout nativeAdLayout;
    /**
     * Becomes true on the first onAdFailed callback and is never reset for this fragment instance;
     * after that, loadNativeAd no longer registers a listener, which limits the retry to one.
     */
    private boolean adRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run before loadNativeAd, which reads nativeAdLayout; while that field is still
        // null, loadNativeAd skips showing the ad and registers as a listener instead.
        initViews(view);

        loadNativeAd();

        return view;
    }

    private void initViews(View view) {
        // Logged each time the view is built, so returning to a fragment whose view was destroyed
        // logs the home tab again.
        AnalyticsUtils.logEvent("tab_home");
        // The three action tiles and every language tile share this fragment as their listener, so
        // onClick tells them apart only by view id.
        view.findViewById(R.id.llAddQutotes).setOnClickListener(this);
        view.findViewById(R.id.llSearchBackground).setOnClickListener(this);
        view.findViewById(R.id.llMyCreations).setOnClickListener(this);

        hindiLayout = (LinearLayout) view.findViewById(R.id.llHomeLanguageHindi);
        englishLayout = (LinearLayout) view.findViewById(R.id.llHomeLanguageEnglish);
        banglaLayout = (LinearLayout) view.findViewById(R.id.llHomeLanguageBangla);
        marathiLayout = (LinearLayout) view.findViewById(R.id.llHomeLanguageMarathi);
        tamilLayout = (LinearLayout) view.findViewById(R.id.llHomeLanguageTamil);
        // loadNativeAd checks this for null, so a layout without this container falls back to the
        // listener path instead of crashing.
        nativeAdLayout = (RelativeLayout) view.findViewById(R.id.rlHomeNativeAds);

        view.findViewById(R.id.tvHomeHindiShayari).setOnClickListener(this);
        view.findViewById(R.id.tvHomeHindiStatus).setOnClickListener(this);
        view.findViewById(R.id.tvHomeHindiJokes).setOnClickListener(this);
        view.findViewById(R.id.tvHomeHindiSms).setOnClickListener(this);

        view.findViewById(R.id.tvHomeEnglishStatus).setOnClickListener(this);
        view.findViewById(R.id.tvHomeEnglishQuotesCategory).setOnClickListener(this);
        view.findViewById(R.id.tvHomeEnglishQuotesAuthor).setOnClickListener(this);
        view.findViewById(R.id.tvHomeEnglishSms).setOnClickListener(this);
        view.findViewById(R.id.tvHomeEnglishJokes).setOnClickListener(this);
        view.findViewById(R.id.tvHomeEnglishPickUpLine).setOnClickListener(this);

        view.findViewById(R.id.tvHomeBanlgaSms).setOnClickListener(this);
        view.findViewById(R.id.tvHomeBanlgaStatus).setOnClickListener(this);
        view.findViewById(R.id.tvHomeBanlgaQuotesAuthor).setOnClickListener(this);
        view.findViewById(R.id.tvHomeBanlgaJokes).setOnClickListener(this);
        view.findViewById(R.id.tvHomeBanlgaQuotesCategory).setOnClickListener(this);

        view.findViewById(R.id.tvHomeMarathiStatus).setOnClickListener(this);
        view.findViewById(R.id.tvHomeMarathiJokes).setOnClickListener(this);
        view.findViewById(R.id.tvHomeMarathiSms).setOnClickListener(this);
        view.findViewById(R.id.tvHomeMarathiQuotesShayari).setOnClickListener(this);

        view.findViewById(R.id.tvHomeTamilStatus).setOnClickListener(this);
        view.findViewById(R.id.tvHomeTamilQuotes).setOnClickListener(this);
        view.findViewById(R.id.tvHomeTamilJokes).setOnClickListener(this);
        view.findViewById(R.id.tvHomeTamilPoem).setOnClickListener(this);

        // Called last because it writes to all five layout fields; running it before they are
        // assigned would throw a NullPointerException.
        updateLanguageVisibility();
    }

    // Shows only the section of the selected app language (1 Hindi, 2 English, 3 Bangla, 4 Marathi, 5 Tamil)
    private void updateLanguageVisibility() {
        // Each branch hides the other four sections and shows one. A value outside 1 to 5 matches
        // no branch, so every section keeps the visibility set in the layout.
        int languageid = AppPrefs.getInt("appLanguage");
        if (languageid == 1) {
            englishLayout.setVisibility(View.GONE);
            banglaLayout.setVisibility(View.GONE);
            marathiLayout.setVisibility(View.GONE);
            tamilLayout.setVisibility(View.GONE);
            hindiLayout.setVisibility(View.VISIBLE);
        } else if (languageid == 2) {
            hindiLayout.setVisibility(View.GONE);
            banglaLayout.setVisibility(View.GONE);
            marathiLayout.setVisibility(View.GONE);
            tamilLayout.setVisibility(View.GONE);
            englishLayout.setVisibility(View.VISIBLE);
        } else if (languageid == 3) {
            englishLayout.setVisibility(View.GONE);
            hindiLayout.setVisibility(View.GONE);
            marathiLayout.setVisibility(View.GONE);
            tamilLayout.setVisibility(View.GONE);
            banglaLayout.setVisibility(View.VISIBLE);
        } else if (languageid == 4) {
            englishLayout.setVisibility(View.GONE);
            banglaLayout.setVisibility(View.GONE);
            hindiLayout.setVisibility(View.GONE);
            tamilLayout.setVisibility(View.GONE);
            marathiLayout.setVisibility(View.VISIBLE);
        } else if (languageid == 5) {
            englishLayout.setVisibility(View.GONE);
            banglaLayout.setVisibility(View.GONE);
            marathiLayout.setVisibility(View.GONE);
            hindiLayout.setVisibility(View.GONE);
            tamilLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // getActivity returns null once the fragment is detached; returning early keeps the
        // intents below from being built with a null context.
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int id = v.getId();

        // An id with no matching case falls through the switch and does nothing, with no event
        // logged.
        switch (id) {
            case R.id.tvHomeHindiShayari:
                AnalyticsUtils.logEvent("home_hindi_shayari");
                // For example, tapping the Hindi shayari tile logs "home_hindi_shayari" and starts
                // TextActivity with the extra intentPramCatId set to 201. Every content case
                // follows this pattern with its own number.
                openTextActivity(201);
                break;
            case R.id.tvHomeHindiStatus:
                AnalyticsUtils.logEvent("home_hindi_status");
                openTextActivity(202);
                break;
            case R.id.tvHomeHindiJokes:
                AnalyticsUtils.logEvent("home_hindi_jokes");
                openTextActivity(203);
                break;
            case R.id.tvHomeHindiSms:
                AnalyticsUtils.logEvent("home_hindi_sms");
                openTextActivity(200);
                break;
            case R.id.tvHomeEnglishStatus:
                AnalyticsUtils.logEvent("home_english_status");
                openTextActivity(414);
                break;
            case R.id.tvHomeEnglishQuotesCategory:
                AnalyticsUtils.logEvent("home_english_quotes_cats");
                openTextActivity(415);
                break;
            case R.id.tvHomeEnglishQuotesAuthor:
                AnalyticsUtils.logEvent("home_english_quotes_author");
                openTextActivity(416);
                break;
            case R.id.tvHomeEnglishSms:
                AnalyticsUtils.logEvent("home_english_sms");
                openTextActivity(417);
                break;
            case R.id.tvHomeEnglishJokes:
                AnalyticsUtils.logEvent("home_english_jokes");
                openTextActivity(418);
                break;
            case R.id.tvHomeEnglishPickUpLine:
                AnalyticsUtils.logEvent("home_english_pickup_lines");
                openTextActivity(419);
                break;
            case R.id.tvHomeBanlgaSms:
                AnalyticsUtils.logEvent("home_bangla_sms");
                openTextActivity(708);
                break;
            case R.id.tvHomeBanlgaStatus:
                AnalyticsUtils.logEvent("home_bangla_status");
                openTextActivity(709);
                break;
            case R.id.tvHomeBanlgaQuotesAuthor:
                AnalyticsUtils.logEvent("home_bangla_quotes_author");
                openTextActivity(710);
                break;
            case R.id.tvHomeBanlgaJokes:
                AnalyticsUtils.logEvent("home_bangla_jokes");
                openTextActivity(711);
                break;
            case R.id.tvHomeBanlgaQuotesCategory:
                AnalyticsUtils.logEvent("home_bangla_quotes_cats");
                openTextActivity(920);
                break;
            case R.id.tvHomeMarathiStatus:
                AnalyticsUtils.logEvent("home_marathi_status");
                openTextActivity(966);
                break;
            case R.id.tvHomeMarathiJokes:
                AnalyticsUtils.logEvent("home_marathi_jokes");
                openTextActivity(967);
                break;
            case R.id.tvHomeMarathiSms:
                AnalyticsUtils.logEvent("home_marathi_sms");
                openTextActivity(968);
                break;
            case R.id.tvHomeMarathiQuotesShayari:
                AnalyticsUtils.logEvent("home_marathi_shayari");
                openTextActivity(969);
                break;
            case R.id.tvHomeTamilStatus:
                AnalyticsUtils.logEvent("home_tamil_status");
                openTextActivity(1082);
                break;
            case R.id.tvHomeTamilQuotes:
                AnalyticsUtils.logEvent("home_tamil_quotes");
                openTextActivity(1083);
                break;
            case R.id.tvHomeTamilJokes:
                AnalyticsUtils.logEvent("home_tamil_jokes");
                openTextActivity(1084);
                break;
            case R.id.tvHomeTamilPoem:
                AnalyticsUtils.logEvent("home_tamil_poems");
                openTextActivity(1085);
                break;
            case R.id.llSearchBackground:
                AnalyticsUtils.logEvent("home_search_bg");
                Intent intent = new Intent(activity, SearchBackgroundActivity.class);
                // Sets the same "startActivity" action string that openTextActivity puts on its
                // intents.
                intent.setAction("startActivity");
                startActivity(intent);
                break;

            case R.id.llAddQutotes:
                AnalyticsUtils.logEvent("home_create_image");
                startActivity(new Intent(activity, EditorActivity.class));
                break;
            case R.id.llMyCreations:
                AnalyticsUtils.logEvent("home_my_creations");
                // 110 is both the permission request code and the value that picks the screen to
                // open once access is confirmed; onRequestPermissionsResult checks for the same
                // value.
                openGallery(110);
                break;
        }
    }

    /**
     * Checks getActivity again so the method does not depend on the caller having done so.
     */
    private void openTextActivity(int intentpramCatId) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), TextActivity.class);
            intent.setAction("startActivity");
            // The number travels as an int extra under the key "intentPramCatId", so the receiving
            // side has to read exactly this key.
            intent.putExtra("intentPramCatId", intentpramCatId);
            startActivity(intent);
        }
    }

    private void openGallery(int requestCode) {
        if (getActivity() != null) {
            // When permission is already granted, the gallery opens at once. On this path only
            // request code 110 leads to a screen; any other code does nothing.
            if (PermissionUtils.hasStoragePermission(getActivity())) {
                DebugLog.log("--", "ReadExternalStorage Permission is already granted");
                if (requestCode == 110) {
                    startActivity(new Intent(getActivity(), GalleryGridViewActivity.class));
                }
            } else {
                DebugLog.log("--", "Do not have ReadExternalStorage Permission So going to request Same");
                // Fragment.requestPermissions is used, so the answer comes back to this fragment's
                // onRequestPermissionsResult rather than only to the activity.
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLog.log("--", "requestCode : " + requestCode + ", permissions :"
                + permissions + ",grantResults : " + grantResults);
        if (getActivity() != null) {
            // Counts as granted only with exactly one result equal to PERMISSION_GRANTED. An empty
            // array, which Android delivers when the request is interrupted, takes the denied
            // branch.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DebugLog.log("Permission", "WRITE_EXTERNAL permission has now been granted. Showing result.");
                if (requestCode == 110) {
                    startActivity(new Intent(getActivity(), GalleryGridViewActivity.class));
                }
            } else {
                DebugLog.log("Permission", "WRITE_EXTERNAL permission was NOT granted.");
                if (requestCode == 110) {
                    // On denial the activity and code 110 are passed to
                    // PermissionUtils.handlePermissionDenied, which decides what the user sees.
                    PermissionUtils.handlePermissionDenied(getActivity(), 110);
                }
            }
        }
    }

    //loadNativeAd
    private void loadNativeAd() {
        // If the ad manager, the activity's ad helper or the native ad object is missing, the
        // method returns without registering a listener, so no retry can happen later.
        if (AdManager.getInstance() == null || MainActivity.getAdHelper() == null ||
                AdManager.getInstance().getNativeAd() == null) {
            return;
        }
        // Also returns before registering, so a device with ads turned off never waits for an ad
        // callback.
        if (!DeviceUtils.isAdsEnabled()) {
            return;
        }
        // The ad is shown right away only when the container exists and the ad has already loaded;
        // ads_native_unified_card is passed as the layout to render it with.
        if (nativeAdLayout != null && AdManager.getInstance().getNativeAd().isLoaded()) {
            NativeAdHelper.showNativeAd(nativeAdLayout, true, R.layout.ads_native_unified_card);
        } else {
            if (adRequested == false) {
                // Registers under the class name. The removals in onAdFailed and onDestroyView use
                // the same key, so the three calls have to stay in step.
                AdManager.getInstance().addListener(this.getClass().getName(), this);
            }
        }
    }

    // Called back once by the ad manager; unregisters and tries to show the native ad again
    @Override
    public void onAdFailed() {
        // Acts only on the first callback: the flag is set before retrying, so the nested
        // loadNativeAd call cannot register again.
        if (adRequested == false) {
            adRequested = true;
            if (AdManager.getInstance() != null) {
                // Unregisters before retrying, so the retry cannot trigger this callback again.
                AdManager.getInstance().removeListener(this.getClass().getName());
            }
            // Trace: first failure sets adRequested to true, removes the listener and calls
            // loadNativeAd. If the ad is now loaded, it is shown. If not, the else branch skips
            // registration because adRequested is true, and the ad stays hidden.
            loadNativeAd();
        }
    }

    @Override
    public void onDestroyView() {
        // The ad manager outlives this view, so a listener still waiting for an ad goes with it.
        if (AdManager.getInstance() != null) {
            // Uses the same class-name key that loadNativeAd registered with; removing it is
            // harmless when the retry has already unregistered.
            AdManager.getInstance().removeListener(getClass().getName());
        }
        super.onDestroyView();
    }
}
