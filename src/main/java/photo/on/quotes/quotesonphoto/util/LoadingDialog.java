/*
 * Keeps one shared ProgressDialog. Showing while a dialog exists does nothing, so repeated shows
 * never stack. Hiding dismisses the dialog and clears the field, so the next show builds a fresh
 * dialog on the caller's context.
 */
package photo.on.quotes.quotesonphoto.util;

import android.app.ProgressDialog;
import android.content.Context;

import status.jokes.shayari.on.photo.R;

public class LoadingDialog {

    private static ProgressDialog progressDialog;

    public static void showLoading(boolean isTrue, Context context) {
        if (isTrue) {
            if (progressDialog == null && context != null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.loading));
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            progressDialog = null;
        }
    }

    /**
     * Another name for showLoading; the arguments pass straight through.
     */
    public static void setVisible(boolean isTrue, Context context) { showLoading(isTrue, context); }
}
