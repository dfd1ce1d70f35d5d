/*
 * The constructor builds one AlertDialog in one of two shapes; nothing is shown until the caller
 * calls show().
 */
package photo.on.quotes.quotesonphoto.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import photo.on.quotes.quotesonphoto.post.activity.LoginActivity;
import photo.on.quotes.quotesonphoto.util.PostUtils;
import photo.on.quotes.quotesonphoto.util.ShareUtils;

import status.jokes.shayari.on.photo.R;

/**
 * Mode 1 asks the user to log in and opens LoginActivity for the result requestFor, which the
 * activity's onActivityResult handles. Mode 2 follows a saved image in the editor: it offers to
 * share that image with other apps or to post it to the feed.
 */
public class LoginDialog extends AlertDialog {

    public LoginDialog(Activity activity, int mode, int requestFor, String imagePath) {
        super(activity);
        // Any mode other than 1 builds the saved-image dialog. imagePath is read only in that
        // dialog, and requestFor is used only in mode 1.
        if (mode == 1) {
            setMessage("Please login to continue.");
            setButton(BUTTON_POSITIVE, "Login", (dialog, which) ->
                    activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestFor));
            // A null listener still shows the button; tapping it just dismisses the dialog.
            setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
        } else {
            setMessage("Image saved. Share it with your friends or post it on " + activity.getString(R.string.app_name) + ".");
            // Post hands the path to PostUtils.uploadPostImage, while Share builds a content URI
            // for the same file through ShareUtils.shareImage.
            setButton(BUTTON_POSITIVE, "Post", (dialog, which) -> PostUtils.uploadPostImage(activity, imagePath));
            setButton(BUTTON_NEUTRAL, "Share", (dialog, which) -> ShareUtils.shareImage(activity, imagePath));
            setButton(BUTTON_NEGATIVE, "Close", (DialogInterface.OnClickListener) null);
        }
    }
}
