/*
 * Builds the settings screen: a switch that mirrors and changes the OneSignal push subscription,
 * six tappable rows that open other screens or outside actions and log an analytics event each,
 * and a native ad slot. Views are wired in initViews from onCreateView. The ad is drawn at once if
 * the shared ad loader already holds one; otherwise this fragment listens for the next ad and
 * draws it in onAdLoaded.
 */
package photo.on.quotes.quotesonphoto.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.ads.AdManager;
import com.ads.listener.AdListener;
import com.onesignal.OneSignal;

import photo.on.quotes.quotesonphoto.analytics.AnalyticsUtils;
import photo.on.quotes.quotesonphoto.post.activity.LoadPostFragmentActivity;
import photo.on.quotes.quotesonphoto.ui.activity.LanguageActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NativeAdHelper;
import photo.on.quotes.quotesonphoto.util.PopUpHelper;
import photo.on.quotes.quotesonphoto.util.ShareUtils;
import status.jokes.shayari.on.photo.R;

public class SettingsFragment extends androidx.fragment.app.Fragment implements View.OnClickListener, AdListener {
    String logTag = "SettingsFragment";
    /**
     * Holds the native ad; assigned in initViews before loadNativeAd reads it.
     */
    RelativeLayout nativeAdLayout;
    /**
     * Turned on by the first ad callback, so the listener is not added again.
     */
    private boolean adRegistered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        String eventName = "tab_setting";
        AnalyticsUtils.logEvent(eventName);

        Switch sSettings = view.findViewById(R.id.sSettingsNotification);
        nativeAdLayout = view.findViewById(R.id.rlNativeAd);

        // The initial state is set before the listener is attached, so it does not reach
        // onNotificationSwitchChanged.
        if (OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getSubscribed()) {
            sSettings.setChecked(true);
        } else {
            sSettings.setChecked(false);
        }
        // The switch is passed along so the confirmation callback can set it back on.
        sSettings.setOnCheckedChangeListener((compoundButton, b) -> onNotificationSwitchChanged(sSettings, compoundButton, b));

        view.findViewById(R.id.cViewSettingsChangeLanguage).setOnClickListener(this);
        view.findViewById(R.id.cViewSettingsShare).setOnClickListener(this);
        view.findViewById(R.id.cViewSettingsPrivacyPolicy).setOnClickListener(this);
        view.findViewById(R.id.cViewSettingsMoreApps).setOnClickListener(this);
        view.findViewById(R.id.cViewSettingsRateUs).setOnClickListener(this);
        view.findViewById(R.id.cViewSettingsBookmarked).setOnClickListener(this);

        loadNativeAd();
    }

    /**
     * This is Switch changed property
     * check switch status
     */
    private void onNotificationSwitchChanged(Switch sSettings, CompoundButton compoundButton, boolean isChecked) {
        // Only touches count: setChecked calls made in code, such as the re-check in
        // applyNotificationChoice, change the state without a press and only reach the log below.
        if (compoundButton.isPressed()) {
            if (isChecked) {
                DebugLog.log(logTag, "Switch is ON");
                GeneralUtils.showToast("You have Subscribe for Notification");
                // Subscribing takes effect at once, unlike unsubscribing, which waits for
                // confirmation.
                OneSignal.setSubscription(true);
                String eventName = "setting_notification_on";
                AnalyticsUtils.logEvent(eventName);
            } else {
                DebugLog.log(logTag, "Switch is OFF");
                // Turning off requires confirmation. If getContext() returns null, no dialog appears and
                // the switch stays off without unsubscribing.
                Context context = getContext();
                if (context != null) {
                    // The callback's status is true for YES; both answers go to
                    // applyNotificationChoice, which decides what happens.
                    PopUpHelper.showConfirmDialog(context, "You will not be able to receive Notification", status -> {
                        if (status) {
                            // If user choose YES
                            applyNotificationChoice(sSettings, status);
                        } else {
                            applyNotificationChoice(sSettings, status);
                        }
                    });
                }
            }
        } else {
            DebugLog.log(logTag, "Switch Button is not Pressed");
        }
    }

    /**
     * On YES the subscription is dropped and the switch stays off; on NO the switch is set back
     * on, which re-enters onNotificationSwitchChanged without a press and changes nothing else.
     */
    private static void applyNotificationChoice(Switch sSettings, boolean status) {
        if (status) {
            // If user choose YES
            OneSignal.setSubscription(false);
            GeneralUtils.showToast("You have Unsubscribe for Notification");
            String eventName = "setting_notification_off";
            AnalyticsUtils.logEvent(eventName);
        } else {
            sSettings.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // Taps are ignored while no activity is attached.
        if (activity != null) {
            switch (view.getId()) {
                case R.id.cViewSettingsChangeLanguage:
                    startActivity(new Intent(activity, LanguageActivity.class));
                    String eventName = "setting_change_language";
                    AnalyticsUtils.logEvent(eventName);
                    break;

                case R.id.cViewSettingsShare:
                    ShareUtils.shareApp();
                    eventName = "setting_share_app";
                    AnalyticsUtils.logEvent(eventName);
                    break;

                case R.id.cViewSettingsPrivacyPolicy:
                    GeneralUtils.openUrl("http://privacy.example/privacy-policy/", activity);
                    eventName = "setting_privacy_policy";
                    AnalyticsUtils.logEvent(eventName);
                    break;

                case R.id.cViewSettingsMoreApps:
                    String devName = "Example+Developer";
                    ShareUtils.openMoreApps(devName);
                    eventName = "setting_more_apps";
                    AnalyticsUtils.logEvent(eventName);
                    break;

                case R.id.cViewSettingsRateUs:
                    ShareUtils.rateApp();
                    eventName = "setting_rate_us";
                    AnalyticsUtils.logEvent(eventName);
                    break;

                case R.id.cViewSettingsBookmarked:
                    // Bookmarks open only when AuthUtils.requireLogin returns true; otherwise no
                    // screen or event follows here.
                    if (AuthUtils.requireLogin(activity, 124)) {
                        Intent intent = new Intent(activity, LoadPostFragmentActivity.class);
                        intent.putExtra("postPageType", 2);
                        startActivity(intent);

                        eventName = "setting_bookmarked_open";
                        AnalyticsUtils.logEvent(eventName);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void loadNativeAd() {
        // With ads disabled or any ad object missing, the slot stays empty and no listener is
        // added.
        if (AdManager.getInstance() != null && MainActivity.getAdHelper() != null && AdManager.getInstance().getNativeAdLoader() != null && DeviceUtils.isAdsEnabled()) {
            // The null check covers a call made before initViews has assigned the layout.
            if (nativeAdLayout != null && AdManager.getInstance().getNativeAdLoader().isAdLoaded()) {
                boolean isCustomWidth = true;
                int customLayout = R.layout.ads_native_unified_card;

                // Draws the loaded ad into nativeAdLayout using the card layout at custom width.
                NativeAdHelper.showNativeAd(nativeAdLayout, isCustomWidth, customLayout);
            } else {
                if (!adRegistered) {
                    //not loaded any ad then set listener on manager.
                    AdManager.getInstance().addAdListener(getClass().getName(), this);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        // new ad is loaded so refresh fragment.
        if (!adRegistered) {
            // Set before loadNativeAd so that call draws the ad instead of registering again; if
            // the loader still reports no ad, no further listener is added.
            adRegistered = true;
            //Removing the Ad Listener as a new Ad Loaded
            if (AdManager.getInstance() != null) {
                AdManager.getInstance().removeAdListener(getClass().getName());
            }
            loadNativeAd();
        }
    }

    @Override
    public void onDestroyView() {
        // The ad manager outlives this view, so a listener still waiting for an ad goes with it.
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().removeAdListener(getClass().getName());
        }
        super.onDestroyView();
    }
}
