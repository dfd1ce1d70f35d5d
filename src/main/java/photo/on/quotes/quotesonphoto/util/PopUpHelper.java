/*
 * Shows an OK/Cancel confirmation dialog and reports the choice through OkCallback: OK passes
 * true, and Cancel passes false and dismisses the dialog.
 */
package photo.on.quotes.quotesonphoto.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class PopUpHelper {

    private static String TAG = "PopUpHelper";

    public static void showConfirmDialog(Context context, String message, final OkCallback okCallback) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        if (message != null && !message.isEmpty()) {
            alertDialogBuilder.setMessage(message);
        } else {
            alertDialogBuilder.setMessage(("Are you sure?"));
        }
        // okCallback must not be null. It is called once per button tap, and closing the dialog
        // any other way does not call it at all.
        alertDialogBuilder.setPositiveButton("OK", (dialog, id) -> okCallback.isOk(true));
        alertDialogBuilder.setNegativeButton("Cancel", (dialog, id) -> {
            okCallback.isOk(false);
            dialog.dismiss();
        });

        DebugLog.log(TAG, "message => " + message);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public interface OkCallback {
        void isOk(boolean flag);
    }
}
