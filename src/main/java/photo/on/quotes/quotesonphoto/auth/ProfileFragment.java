/*
 * Shows the signed-in user's profile tab. Every on-screen field is read from AppPrefs by
 * refreshUi, which runs when the view is built, on each onStart and after a server refresh. The
 * refresh only runs while the "needToRefreshUserInfo" flag is set, and it writes the returned user
 * into AppPrefs through AuthUtils.saveUserToPrefs before redrawing. Taps open other screens and
 * log an analytics event. A native ad held by AdManager is shown if it is already loaded;
 * otherwise the fragment waits as an AdListener and retries once.
 */
package photo.on.quotes.quotesonphoto.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ads.AdManager;
import com.ads.listener.AdListener;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.analytics.AnalyticsUtils;
import photo.on.quotes.quotesonphoto.imageeditor.EditorActivity;
import photo.on.quotes.quotesonphoto.model.AppUser;
import photo.on.quotes.quotesonphoto.post.activity.LoadPostFragmentActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.util.ConnectionUtils;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;
import photo.on.quotes.quotesonphoto.util.NativeAdHelper;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;
import status.jokes.shayari.on.photo.R;

public class ProfileFragment extends Fragment implements View.OnClickListener, AdListener {

    private String TAG = "ProfileFragment";
    private ImageView photoView;
    private TextView nameView;
    private TextView aboutMeView;
    private TextView postCountView;
    private TextView followerCountView;
    private TextView followingCountView;

    private RelativeLayout adLayout;
    /**
     * Set by the first onAdClosed, after which loadNativeAd no longer registers this fragment as a
     * listener.
     */
    private boolean adLoadAttempted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        initLayout(view);
        return view;
    }

    /**
     * Views are bound before refreshUi because it writes straight into them, so cached prefs show
     * at once and refreshUserInfo may redraw later when its request returns.
     */
    private void initLayout(View view) {
        DebugLog.log(TAG,"initLayout");
        AnalyticsUtils.logEvent("tab_profile");
        photoView = view.findViewById(R.id.ivProfileUserPhoto);
        nameView = (TextView) view.findViewById(R.id.tvProfileUserName);
        aboutMeView = (TextView) view.findViewById(R.id.tvProfileUserAboutMe);
        postCountView = (TextView) view.findViewById(R.id.tvOtherProfilePostCount);
        followerCountView = (TextView) view.findViewById(R.id.tvOtherProfileFollowerCount);
        followingCountView = (TextView) view.findViewById(R.id.tvOtherProfileFollowingCount);
        adLayout = view.findViewById(R.id.rlNativeAd);
        view.findViewById(R.id.llPostBox).setOnClickListener(this);
        view.findViewById(R.id.llFollowerBox).setOnClickListener(this);
        view.findViewById(R.id.llFollowingBox).setOnClickListener(this);
        view.findViewById(R.id.llAddQutotes).setOnClickListener(this);
        view.findViewById(R.id.ivProfileEdit).setOnClickListener(this);

        refreshUi();
        refreshUserInfo();
        loadNativeAd();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads AppPrefs so that values stored while another screen was in front appear when
        // this one is visible again.
        refreshUi();
    }


    @SuppressLint("CheckResult")
    private void refreshUserInfo() {
        if (AppPrefs.getBoolean("needToRefreshUserInfo")) {
            int currentUserId = AppPrefs.getInt("user_id");
            String currentUserUid = AppPrefs.getString("userUid");
            int appLanguage = AppPrefs.getInt("appLanguage");
            // The flag is cleared before the request is sent, so one setting of the flag yields
            // one request even if that request fails, because onUserLoadError does not set it
            // back.
            AppPrefs.putBoolean("needToRefreshUserInfo", false);
            // The work runs on the io scheduler and results return on the main thread, which
            // refreshUi needs because it touches views. The Disposable is not kept, so the request
            // is not cancelled when the view goes away.
            MyApplication.getInstance().getApiEndpoint()
                    .getUserProfile(currentUserId, currentUserUid, appLanguage, 18)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appUser -> handleUserLoaded(appUser), throwable -> onUserLoadError(throwable));
        } else {
            DebugLog.log(TAG, "No Need to refresh User Info");
        }
    }

    /**
     * Saving comes before redrawing because refreshUi reads only AppPrefs and never this AppUser.
     */
    private void handleUserLoaded(AppUser appUser) throws Exception {
        AuthUtils.saveUserToPrefs(appUser);
        refreshUi();
    }

    private static void onUserLoadError(Throwable throwable) throws Exception {
        NetworkUtils.handleError("GET_POSTS", throwable);
    }

    private void refreshUi() {
        DebugLog.log(TAG, "1. " + AppPrefs.getString("userName"));
        DebugLog.log(TAG, "2. " + AppPrefs.getString("userEmail"));
        DebugLog.log(TAG, "6. " + AppPrefs.getString("userAboutMe"));
        nameView.setText(AppPrefs.getString("userName"));
        aboutMeView.setText(AppPrefs.getString("userAboutMe"));
        postCountView.setText(AppPrefs.getString("posts_count"));
        followerCountView.setText(AppPrefs.getString("followers_count"));
        followingCountView.setText(AppPrefs.getString("following_count"));
        String userPhoto = AppPrefs.getUserPhotoUrl();
        // With no stored photo URL, Picasso is not called and the view keeps its current image.
        // Otherwise the photo is centre-cropped to 160 by 160, with profilepic as the placeholder.
        if (!ConnectionUtils.isNullOrEmpty(userPhoto)) {
            Picasso.get().load(userPhoto)
                    .placeholder(R.drawable.profilepic)
                    .resize(160, 160)
                    .centerCrop()
                    .into(photoView);
        }
    }


    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        // getActivity returns null while the fragment is detached, and every branch below needs an
        // activity to start a screen.
        if (activity == null) return;
        switch (view.getId()) {
            case R.id.llFollowerBox:
                // The follower box passes 1 and the following box passes 2 as
                // showFollowersOrFollowings, both with the signed-in user's own id.
                AuthUtils.openUsersList(activity, 1, AuthUtils.getUserId());
                AnalyticsUtils.logEvent("profile_follower");
                break;
            case R.id.llFollowingBox:
                AuthUtils.openUsersList(activity, 2, AuthUtils.getUserId());
                AnalyticsUtils.logEvent("profile_following");
                break;
            case R.id.llPostBox:
                Intent intent = new Intent(activity, LoadPostFragmentActivity.class);
                intent.putExtra("postPageType", 3);
                intent.putExtra("otherUserId", AuthUtils.getUserId());
                startActivity(intent);
                AnalyticsUtils.logEvent("profile_post");
                break;
            case R.id.ivProfileEdit:
                startActivity(new Intent(activity, ProfileEditActivity.class));
                AnalyticsUtils.logEvent("profile_edit_click");
                break;
            case R.id.llAddQutotes:
                startActivity(new Intent(activity, EditorActivity.class));
                AnalyticsUtils.logEvent("profile_create_image");
                break;
        }
    }


    /**
     * Returns early unless AdManager, MainActivity's ad helper and a native ad all exist and ads
     * are enabled. A loaded ad is drawn into adLayout with the card layout. Otherwise this
     * fragment registers as a listener under its class name, the same key that onAdClosed and
     * onDestroyView remove.
     */
    private void loadNativeAd() {
        if (AdManager.getInstance() == null
                || MainActivity.getAdHelper() == null
                || AdManager.getInstance().getNativeAd() == null
                || !DeviceUtils.isAdsEnabled()) {
            return;
        }


        if (adLayout != null && AdManager.getInstance().getNativeAd().isAdLoaded()) {
            NativeAdHelper.showNativeAd(adLayout, true,R.layout.ads_native_unified_card);
        } else if (!adLoadAttempted) {
            AdManager.getInstance().addListener(getClass().getName(), this);
        }
    }

    /**
     * The first call unregisters and runs loadNativeAd again with adLoadAttempted already true, so
     * that second run can show a loaded ad but never registers again.
     */
    @Override
    public void onAdClosed() {
        if (!adLoadAttempted) {
            adLoadAttempted = true;
            if (AdManager.getInstance() != null) {
                AdManager.getInstance().removeListener(getClass().getName());
            }
            loadNativeAd();
        }
    }

    @Override
    public void onDestroyView() {
        // The ad manager outlives this view, so a listener still waiting for an ad goes with it.
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().removeListener(getClass().getName());
        }
        super.onDestroyView();
    }
}
