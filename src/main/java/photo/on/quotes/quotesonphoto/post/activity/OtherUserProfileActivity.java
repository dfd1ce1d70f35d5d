/*
 * Shows another user's public profile: photo, name, about text, post, follower and following
 * counts, and a follow toggle, plus a native ad when one is ready. onCreate reads the user id,
 * sets up the views and starts loadProfile, whose response fills the views on the main thread. The
 * count boxes open the post list or a user list, but skip opening when the shown count reads 0.
 * Following goes through NetworkUtils.followUser, which is handed updateFollowState as its
 * callback.
 */
package photo.on.quotes.quotesonphoto.post.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.AdManager;
import com.ads.NativeAdHolder;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.post.model.OtherUserProfile;
import photo.on.quotes.quotesonphoto.ui.activity.BaseActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.util.ConnectionUtils;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;

import status.jokes.shayari.on.photo.R;

public class OtherUserProfileActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Id of the profile's owner, read from other_user_id. It is 0 when the extra is missing, and
     * that 0 is sent to the server as is.
     */
    int otherUserId;
    ImageView profileImageView;
    TextView nameView;
    TextView aboutView;
    TextView followButton;
    TextView postCountView;
    TextView followingCountView;
    TextView followerCountView;

    RelativeLayout nativeAdContainer;

    String logTag = "OtherUserProfileActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_profile);

        otherUserId = getIntent().getIntExtra("other_user_id", 0);
        initViews();

        loadNativeAd();
    }


    private void initViews() {

        profileImageView = findViewById(R.id.ivOtherUserPhoto);
        nameView = findViewById(R.id.tvOtherProfileUserName);
        aboutView = findViewById(R.id.tvOtherProfileUserAboutMe);
        followButton = findViewById(R.id.tvOtherUserFollow);
        postCountView = findViewById(R.id.tvOtherProfilePostCount);
        followerCountView = findViewById(R.id.tvOtherProfileFollowerCount);
        followingCountView = findViewById(R.id.tvOtherProfileFollowingCount);
        nativeAdContainer = findViewById(R.id.rlNativeAd);


        findViewById(R.id.llPostBox).setOnClickListener(this);
        findViewById(R.id.llFollowerBox).setOnClickListener(this);
        findViewById(R.id.llFollowingBox).setOnClickListener(this);
        // Tapping the following count itself does the same as tapping its box.
        followingCountView.setOnClickListener(this);
        followButton.setOnClickListener(this);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.user_info));
        }

        loadProfile();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvOtherUserFollow:
                NetworkUtils.followUser(this, otherUserId, this::updateFollowState);
                break;
            case R.id.llPostBox:
                // The check compares the shown text, so before the profile arrives it depends on
                // the layout's initial text. Only text that is exactly "0" blocks opening.
                if (!postCountView.getText().toString().equalsIgnoreCase("0")) {
                    Intent intent = new Intent(this, LoadPostFragmentActivity.class);
                    // LoadPostFragmentActivity copies page type 3 and this user's id into its
                    // fragment's arguments.
                    intent.putExtra("postPageType", 3);
                    intent.putExtra("otherUserId", otherUserId);
                    startActivity(intent);
                } else GeneralUtils.showToast("No Post Found");

                break;

            case R.id.llFollowerBox:
                if (!followerCountView.getText().toString().equalsIgnoreCase("0")) {
                    // List type 1 shows followers and type 2 shows following, both for this
                    // profile's owner.
                    AuthUtils.openUsersList(this, 1, otherUserId);
                } else
                    GeneralUtils.showToast("No Follower");

                break;

            case R.id.tvOtherProfileFollowingCount:
            case R.id.llFollowingBox:
                if (!followingCountView.getText().toString().equalsIgnoreCase("0")) {
                    AuthUtils.openUsersList(this, 2, otherUserId);
                } else
                    GeneralUtils.showToast("No Following");
                break;
        }
    }

    /**
     * A followState above 0 shows the un_follow label and -1 shows the follow label. 0 or any
     * other negative value leaves the button text unchanged. The follower count is written in
     * every case; for example (1, 42) shows un_follow and 42.
     */
    private void updateFollowState(int followState, int followerCount) {
        if (followState > 0) {
            followButton.setText(getString(R.string.un_follow));
        } else if (followState == -1) {
            followButton.setText(getString(R.string.follow));
        }
        followerCountView.setText("" + followerCount);
    }

    @SuppressLint("CheckResult")
    private void loadProfile() {
        int userId = AppPrefs.getInt("user_id");
        int appLanguage = AppPrefs.getInt("appLanguage");

        // Sends the viewer's id, the app language and a fixed 18 along with the profile's id.
        Observable<OtherUserProfile> singleOtherUserProfile = MyApplication.getInstance().getApiEndpoint().
                getOtherUserProfile(userId, otherUserId, appLanguage, 18);
        singleOtherUserProfile
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showProfile, OtherUserProfileActivity::onProfileError);
    }

    /**
     * The error is only reported; the views keep whatever they showed before.
     */
    private static void onProfileError(Throwable e) throws Exception {
        NetworkUtils.handleError("GET_OTHER_USER_PROFILE", e);
    }

    private void showProfile(OtherUserProfile otherUserProfile) {

        // The stored photo value goes through AppPrefs.resolveUserImageUrl before loading.
        // profilepic fills the view both while loading and on failure.
        if (!ConnectionUtils.isNullOrEmpty(otherUserProfile.getPhoto_url())) {
            Picasso.get()
                    .load(AppPrefs.resolveUserImageUrl(otherUserProfile.getPhoto_url()))
                    .placeholder(R.drawable.profilepic)
                    .error(R.drawable.profilepic)
                    .resize(125, 125)
                    .centerCrop()
                    .into(profileImageView);
        }

        // Counts arrive as strings and are set only when present, so a null count keeps the
        // layout's text. The click handlers later compare that text with "0".
        if (otherUserProfile.getPosts_count() != null) {
            DebugLog.log(logTag, "1. Count => " + otherUserProfile.getPosts_count());
            postCountView.setText(otherUserProfile.getPosts_count());
        }
        if (otherUserProfile.getFollowers_count() != null) {
            DebugLog.log(logTag, "2. Count => " + otherUserProfile.getFollowers_count());
            followerCountView.setText(otherUserProfile.getFollowers_count());
        }
        if (otherUserProfile.getFollowing_count() != null) {
            DebugLog.log(logTag, "3. Count => " + otherUserProfile.getFollowing_count());
            followingCountView.setText(otherUserProfile.getFollowing_count());
        }

        // The name also becomes the toolbar title, replacing the user_info title set in initViews.
        // An empty name hides the name view and keeps that title.
        if (!ConnectionUtils.isNullOrEmpty(otherUserProfile.getName())) {
            nameView.setText(otherUserProfile.getName());
            if(getSupportActionBar() != null) {
                this.getSupportActionBar().setTitle(otherUserProfile.getName());
            }
        } else nameView.setVisibility(View.GONE);

        if (!ConnectionUtils.isNullOrEmpty(otherUserProfile.getAbout_me())) {
            aboutView.setText(otherUserProfile.getAbout_me());
        } else
            aboutView.setVisibility(View.GONE);


        // Any positive is_user_following value shows the un_follow label, and anything else shows
        // the follow label.
        if (otherUserProfile.getIs_user_following() > 0) {
            followButton.setText(getString(R.string.un_follow));
        } else {
            followButton.setText(getString(R.string.follow));
        }
    }

    private void loadNativeAd() {

        // The ad is shown through MainActivity's ad helper only when AdManager exists and holds a
        // native ad and the container is in the layout. Otherwise nothing happens.
        if (AdManager.getInstance() == null || AdManager.getInstance().getNativeAd() == null) {
        } else {

            if (nativeAdContainer != null) {
                MainActivity.getInstance().getAdHelper()
                        .showNativeAd(createAdView(), true);
            }
        }
    }

    /**
     * Replaces whatever the container holds with a newly inflated unified ad card. The
     * NativeAdHolder wraps the container, not the card.
     */
    private NativeAdHolder createAdView() {
        View adView = LayoutInflater.from(this).inflate(R.layout.ads_native_unified_card, null, false);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
        return new NativeAdHolder(nativeAdContainer);
    }

    /**
     * Callback shape for follow responses, a follow state and the new follower count, matching the
     * parameters of updateFollowState.
     */
    public interface UserFollowResponseListener {
        void onUserFollowResponse(int followState, int followerCount);
    }

}
