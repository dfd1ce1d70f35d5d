/*
 * Hosts the app's main pages in the content container and routes the launch intent to them.
 * onCreate first sends users with no saved language to LanguageActivity. Otherwise it records
 * itself as the static instance, wires the bottom navigation, routes the intent on a fresh start
 * and builds the ad helper. Routing registers push observers, resolves a pending dynamic link,
 * opens whatever a notification's JSON payload names and picks the starting page; onNewIntent
 * repeats it for intents delivered later. The static ad helper and instance let other code reach
 * this activity, and onDestroy clears the instance only if it still points here.
 */
package photo.on.quotes.quotesonphoto.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ads.AdManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.PostUtils;
import photo.on.quotes.quotesonphoto.util.ShareUtils;

import status.jokes.shayari.on.photo.R;

public class MainActivity extends AppCompatActivity {

    String logTag = "MainActivity";

    /**
     * Held as a field so every bottom navigation tap goes through handleNavigationItem.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = this::handleNavigationItem;

    private static AdManager adHelper;
    /**
     * Only passed to adHelper.loadAds in initAdHelper. A later change reaches only helpers created after
     * it.
     */
    public static int adCount = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before instance is set or a layout is inflated, so getInstance is left unchanged
        // and none of the routing below runs until a language is saved.
        if (AppPrefs.getInt("appLanguage") == 0) {
            startActivity(new Intent(this, LanguageActivity.class));
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNav = findViewById(R.id.navigation);
        bottomNav.setOnNavigationItemSelectedListener(navListener);

        // A recreated activity keeps its page and has already opened the intent's targets.
        if (savedInstanceState == null) routeFromIntent();

        initAdHelper();
    }

    /** A push or goToOtherFragment reaching the running instance is routed as onCreate does. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        routeFromIntent();
    }


    private void routeFromIntent() {

        registerOneSignalListeners();

        fetchDynamicLink();

        handleNotificationData();

        // A goToOtherFragment value of 3 opens page 3. Any other value, or no extra at all, opens
        // page 2; for example, an extra of 5 still shows page 2.
        if (getIntent().hasExtra("goToOtherFragment")) {
            if (getIntent().getIntExtra("goToOtherFragment", 0) != 3) {
                showFragment(2, null);
            } else {
                showFragment(3, null);
            }
        } else {
            showFragment(2, null);
        }
    }


    /**
     * Replaces the fragment in the R.id.content container with the page chosen by number; args may
     * be null, and GeneralUtils turns the number into a page.
     */
    private void showFragment(int fragmentPageNumber, Bundle args) {
        GeneralUtils.replaceFragment(this, fragmentPageNumber, R.id.content, args);
    }


    /**
     * Maps bottom navigation items to page numbers: home 2, post 3 with postPageType 1, profile 5,
     * settings 4. Returning true for every item, including one not listed, lets the navigation
     * view mark the tapped item as selected.
     */
    private boolean handleNavigationItem(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.navigation_home:
                showFragment(2, null);

                break;
            case R.id.navigation_post:
                Bundle args = new Bundle();
                args.putInt("postPageType", 1);
                showFragment(3, args);

                break;
            case R.id.navigation_profile:
                showFragment(5, null);

                break;
            case R.id.navigation_setting:
                showFragment(4, null);

                break;
        }

        return true;
    }

    /**
     * Both listeners are registered against this activity, so the Tasks API scopes them to its
     * lifecycle instead of keeping them beyond it.
     */
    private void fetchDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, this::handleDynamicLinkData)
                .addOnFailureListener(this, this::onDynamicLinkFailed);
    }

    private void handleDynamicLinkData(PendingDynamicLinkData data) {

        // The result is null when the intent holds no dynamic link; then only a log line is
        // written.
        if (data != null) {
            Uri deepLink = data.getLink();
            DebugLog.log(logTag, "deepLink => " + deepLink);

            List<String> deepLinkStringList = deepLink.getPathSegments();

            // The segment at index 1 is parsed as the post id. For example, a path /post/42 opens
            // post 42, so "post" is expected as the first segment; a path without a numeric id
            // there opens nothing.
            if (deepLinkStringList.contains("post") && deepLinkStringList.size() > 1) { // check if post detail is sent in dynamic link
                try {
                    PostUtils.openPost(this, Integer.parseInt(deepLinkStringList.get(1)));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
        } else {
            DebugLog.log(logTag, "pendingDynamicLinkData is NULL");
        }
    }

    private void onDynamicLinkFailed(Exception e) {
        DebugLog.log(logTag, "getDynamicLink:onFailure" + e.getMessage());
    }


    /**
     * Each recognised key in the payload is checked on its own, so one notification can open a
     * post, comments and a target in turn, in the order written here. optString yields an empty
     * string for a missing key, which skips that step. A key whose value is not a number is logged
     * and the remaining keys are still tried, while invalid JSON ends at the catch and opens
     * nothing.
     */
    @SuppressLint("CheckResult")
    private void handleNotificationData() {
        if (getIntent().hasExtra("notificationJsonData")) {
            String dataAsString = getIntent().getStringExtra("notificationJsonData");
            DebugLog.log(logTag, "dataAsString => " + dataAsString);

            JSONObject jsonData;
            try {
                jsonData = new JSONObject(dataAsString);

                if (!jsonData.optString("post_id").isEmpty()) {
                    try {
                        PostUtils.openPost(this, Integer.parseInt(jsonData.optString("post_id")));
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }

                if (!jsonData.optString("post_id_for_comments").isEmpty()) {
                    try {
                        // Comments are opened either by post id with comment id 0 or by comment id
                        // with post id 0, depending on which key is present.
                        PostUtils.openComments(Integer.parseInt(jsonData.optString("post_id_for_comments")), 0);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }

                if (!jsonData.optString("comment_id").isEmpty()) {
                    try {
                        PostUtils.openComments(0, Integer.parseInt(jsonData.optString("comment_id")));
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }

                // Each of these three values is passed unchanged to ShareUtils.openTarget, with
                // code 10 here and 9 and 16 for the two keys below.
                if (!jsonData.optString("app_id").isEmpty()) {
                    ShareUtils.openTarget(this, 10, jsonData.optString("app_id"));
                }

                if (!jsonData.optString("web_view_url").isEmpty()) {
                    ShareUtils.openTarget(this, 9, jsonData.optString("web_view_url"));
                }

                if (!jsonData.optString("web_url").isEmpty()) {
                    ShareUtils.openTarget(this, 16, jsonData.optString("web_url"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DebugLog.log(logTag, "No NOTIFICATION_JSON_DATA found");
        }
    }


    /**
     * Called from routeFromIntent, so it runs on every fresh start and again on every new intent.
     */
    private void registerOneSignalListeners() {
        OneSignal.addPermissionObserver(this::onOneSignalPermissionChanged);
        OneSignal.addSubscriptionObserver(this::onOneSignalSubscriptionChanged);
        OneSignal.getTags(this::onUserTagsChanged);
    }

    private void onOneSignalPermissionChanged(OSPermissionStateChanges stateChanges) {
        if (stateChanges.getFrom().getEnabled() && !stateChanges.getTo().getEnabled()) {
            DebugLog.log(logTag, "Notifications Disabled! ");
        }
        DebugLog.log(logTag, "onOSPermissionChanged: " + stateChanges);
    }

    /**
     * Only a change from not subscribed to subscribed stores the player id in AppPrefs under
     * "playerId"; every other change is only logged.
     */
    private void onOneSignalSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
        if (!stateChanges.getFrom().getSubscribed() && stateChanges.getTo().getSubscribed()) {
            String playerId = stateChanges.getTo().getUserId();
            String token = stateChanges.getTo().getPushToken();
            AppPrefs.putString("playerId", playerId);
            DebugLog.log(logTag, "OneSignalPlayerId-4 : " + playerId);
        } else {

            DebugLog.log(logTag, "OneSignalPlayerId-5 : " + "Comes in Else Part");
        }
        DebugLog.log(logTag, "onOSSubscriptionChanged: " + stateChanges);
    }

    private void onUserTagsChanged(JSONObject tags) {
        if (tags != null) {
            DebugLog.log(logTag, "Current Tags on User:" + tags.toString());
        }
    }

    /**
     * Exit needs two presses within 2000 ms. The first press sets exitPending and shows a toast,
     * and the posted resetExitPending clears the flag after the delay, so a later press starts
     * over.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
            finish();
        } else {
            exitPending = true;
            GeneralUtils.showToast("Please click BACK again to exit");
            new Handler().postDelayed(this::resetExitPending, 2000);
        }
    }

    private boolean exitPending = false;

    private void resetExitPending() {
        exitPending = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log(logTag, "onActivityResult : " + requestCode + " =>" + resultCode + " =>" + data);

        // Each fragment currently held by the support fragment manager receives the result,
        // whichever one made the request, so fragments must check requestCode themselves.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLog.log(logTag, "requestCode : " + requestCode + ", permissions :" + permissions + ",grantResults : " + grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs from every onCreate that passes the language check and replaces the shared static
     * helper. When ads are disabled the field is left as it was, so getAdHelper can return null or
     * a helper built by an earlier instance.
     */
    public void initAdHelper() {
        if (DeviceUtils.isAdsEnabled()) {
            adHelper = new AdManager(this, false, getPackageName());
            adHelper.loadAds(adCount);
        }
    }

    public static AdManager getAdHelper() {
        return adHelper;
    }

    /**
     * The MainActivity that is showing its pages, or null when none exists.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        // A newer MainActivity may already have set instance before an older one is destroyed;
        // this check keeps that newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
