/*
 * Keeps the signed-in user's details in AppPrefs and opens user-related screens. A stored
 * "user_id" of 0 means no one is signed in, which requireLogin checks before showing the login
 * dialog. saveUserToPrefs copies a server AppUser into AppPrefs and OneSignal tags, and
 * ProfileFragment later reads those keys. The open methods build intents for the follower list,
 * the main screen and another user's profile.
 */
package photo.on.quotes.quotesonphoto.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.onesignal.OneSignal;

import photo.on.quotes.quotesonphoto.model.AppUser;
import photo.on.quotes.quotesonphoto.post.activity.OtherUserProfileActivity;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.ui.activity.UsersListActivity;
import photo.on.quotes.quotesonphoto.view.LoginDialog;

public class AuthUtils {

    /**
     * Returns true when a user is signed in. Otherwise it shows a LoginDialog carrying requestFor
     * and returns false, so the caller should stop the action.
     */
    public static boolean requireLogin(Activity activity, int requestFor) {
        int userId = AppPrefs.getInt("user_id");
        if (userId == 0) {
            LoginDialog loginDialog = new LoginDialog(activity, 1, requestFor, "");
            loginDialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Merges rather than replaces. An id, ad flag or verified flag of 0, and any null or empty
     * string, leave the earlier stored value in place, so a partial AppUser keeps the older
     * fields. Returns false only for a null user.
     */
    public static boolean saveUserToPrefs(AppUser appUser) {
        if (appUser != null) {
            DebugLog.log("AuthUtils", "saveUserToSharedPref=>" + appUser.getEmail());
            if (appUser.getId() != 0) {
                AppPrefs.putInt("user_id", appUser.getId());
                // The old user_id tag is deleted before the new one is sent, so the push tag
                // follows the latest id.
                OneSignal.deleteTag("user_id");
                OneSignal.sendTag("user_id", appUser.getId() + "");
            }
            if (appUser.getIs_ads_enable() != 0) {
                AppPrefs.putInt("is_ads_enable", appUser.getIs_ads_enable());
            }
            if (!ConnectionUtils.isNullOrEmpty(appUser.getName())) {
                AppPrefs.putString("userName", appUser.getName());
                OneSignal.sendTag("name", appUser.getName());
            }
            if (!ConnectionUtils.isNullOrEmpty(appUser.getEmail())) {
                AppPrefs.putString("userEmail", appUser.getEmail());
            }
            if (!ConnectionUtils.isNullOrEmpty(appUser.getAboutMe())) {
                AppPrefs.putString("userAboutMe", appUser.getAboutMe());
            }
            if (!ConnectionUtils.isNullOrEmpty(appUser.getFirebaseId())) {
                AppPrefs.putString("userUid", appUser.getFirebaseId());
            }
            if (!ConnectionUtils.isNullOrEmpty(appUser.getProviderId())) {
                AppPrefs.putString("userProviderId", appUser.getProviderId());
            }

            if (!ConnectionUtils.isNullOrEmpty(appUser.getPhotoUrl())) {
                AppPrefs.putString("userPhotoUrl", appUser.getPhotoUrl());
            }
            if (!ConnectionUtils.isNullOrEmpty(appUser.getPhone())) {
                AppPrefs.putString("userPhone", appUser.getPhone());
            }
            if (appUser.getIsVerified() != 0) {
                AppPrefs.putInt("isEmailVerified", appUser.getIsVerified());
            }
            // All three counts are always written, and both branches store the number as text: 0
            // becomes "0" and 15 becomes "15". ProfileFragment shows these strings as they are.
            if (appUser.getPosts_count() != 0) {
                AppPrefs.putString("posts_count", String.valueOf(appUser.getPosts_count()));
            } else {
                AppPrefs.putString("posts_count", String.valueOf(0));
            }
            if (appUser.getFollowers_count() != 0) {
                AppPrefs.putString("followers_count", String.valueOf(appUser.getFollowers_count()));
            } else {
                AppPrefs.putString("followers_count", String.valueOf(0));
            }
            if (appUser.getFollowing_count() != 0) {
                AppPrefs.putString("following_count", String.valueOf(appUser.getFollowing_count()));
            } else {
                AppPrefs.putString("following_count", String.valueOf(0));
            }

            return true;
        } else {
            DebugLog.log("AuthUtils", "saveUserToSharedPref => appUser is NULL");
            return false;
        }
    }


    public static int getUserId() {
        return AppPrefs.getInt("user_id");
    }

    public static void openUsersList(Context context, int showFollowersOrFollowings, int otherUserId) {
        Intent intent = new Intent(context, UsersListActivity.class);
        intent.putExtra("showFollowersOrFollowings", showFollowersOrFollowings);
        intent.putExtra("other_user_id", otherUserId);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     * FLAG_ACTIVITY_SINGLE_TOP reuses a MainActivity already on top, which then receives the extra
     * through onNewIntent instead of a new instance being created.
     */
    public static void openMainWithFragment(Context context, int selectedFragmentId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("goToOtherFragment", selectedFragmentId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The user's own id shows a toast pointing to the profile tab, id 2 shows "No Profile Found.",
     * and any other id opens OtherUserProfileActivity with that id.
     */
    public static void openOtherProfile(Context context, int otherUserId) {
        if (AuthUtils.getUserId() == otherUserId) {
            GeneralUtils.showToast("Its You!, Click on Profile Tab(Bottom)");
        } else if (otherUserId == 2) {
            GeneralUtils.showToast("No Profile Found.");
        } else {
            Intent intent = new Intent(context, OtherUserProfileActivity.class);
            intent.putExtra("other_user_id", otherUserId);
            context.startActivity(intent);
        }
    }
}
