/*
 * Network helpers that check connectivity, show no-network and alert messages, turn failed API
 * calls into a toast plus a Crashlytics log, and send follow requests. followUser hides the
 * loading dialog it opens on both success and failure, and routes failures through handleError.
 */
package photo.on.quotes.quotesonphoto.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.post.activity.OtherUserProfileActivity;
import photo.on.quotes.quotesonphoto.util.LoadingDialog;

import retrofit2.HttpException;

public class NetworkUtils {

    private static String TAG = "NetworkUtils";

    public static boolean isNetworkAvailable(Context context) {
        // Reports connected only when an active network exists and says it is connected; with no
        // active network the result is false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showNoNetworkSnackbar(Context context, View view) {
        if (view != null) {
            // 3000 is a custom duration in milliseconds. Without a view to anchor the snackbar,
            // the message falls back to the ConnectionUtils toast.
            Snackbar.make(view, "No Network Available", 3000).show();
        } else {
            ConnectionUtils.showNoInternetToast(context);
        }
    }

    public static void showAlertDialog(Context context, String msg) {
        AlertDialog.Builder builder;

        // The Material dialog theme exists only from Lollipop on, so older versions use the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("Alert")
                .setMessage(msg)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * While online, the user sees the throwable's localized message, with " Error Code :" and the
     * HTTP status, such as 404, added for a retrofit HttpException. A fuller text tagged with name
     * goes to the debug log and to Crashlytics. Offline, only a generic no-network toast is shown
     * and nothing is sent to Crashlytics. The stack trace is printed in both cases.
     */
    public static void handleError(String name, Throwable throwable) {
        if (isNetworkAvailable(MyApplication.getInstance())) {
            String errorMsg = "onErrorCalledFor:" + name + "_with_" + throwable.getLocalizedMessage();
            String tempErrorMsg = throwable.getLocalizedMessage();
            if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                tempErrorMsg += " Error Code :" + exception.code();
                errorMsg += " Error Code :" + exception.code();
            }
            GeneralUtils.showToast(tempErrorMsg);
            DebugLog.log(TAG, errorMsg);
            com.crashlytics.android.Crashlytics.log(errorMsg);
        } else {
            GeneralUtils.showToast("No Network Available. Check Your Internet Connection");
        }
        throwable.printStackTrace();

    }

    @SuppressLint("CheckResult")
    public static void followUser(Activity activity, int otherUserId, OtherUserProfileActivity.UserFollowResponseListener userFollowResponseListener) {
        DebugLog.log(TAG, "followUser =====>");
        // Nothing happens unless AuthUtils.requireLogin returns true.
        if (AuthUtils.requireLogin(activity, 125)) {
            int user_id = AppPrefs.getInt("user_id");
            LoadingDialog.showLoading(true, activity);
            // The request runs on the IO scheduler and its result is handled on the main thread,
            // so the dialog and listener calls below run on the UI thread.
            MyApplication.getInstance().getApiEndpoint().followUser(user_id, otherUserId, 18)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(isInsertModel -> {
                        showAlertDialog(activity, isInsertModel.getMessage());
                        LoadingDialog.showLoading(false, activity);
                        // The listener receives the server's is_insert value and the new current
                        // count.
                        userFollowResponseListener.onUserFollowResponse(isInsertModel.getIs_insert(), isInsertModel.getCurrent_count());
                    }, throwable -> {
                        LoadingDialog.showLoading(false, activity);
                        handleError("FOLLOW_USER", throwable);
                    });
        }
    }


}
