/*
 * Subclasses call setupWindow before setting their layout and call hasPermission before any action
 * that needs one. The progress dialog is created once and reused, so later showProgress calls only
 * change its message.
 */
package photo.on.quotes.quotesonphoto.imageeditor.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of the app's screens: permission check, a progress dialog, short messages and the up arrow
 * when the screen has an action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * One request code is used for every permission this class asks for.
     */
    private static final int PERMISSION_REQUEST_CODE = 52;
    private ProgressDialog progressDialog;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The up arrow is turned on after onCreate, once a subclass has had the chance to install
        // its own toolbar as the action bar.
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Must run before setContentView: hides the title bar and the status bar.
     */
    public void setupWindow() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag serves as both value and mask, so no other window flag changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * True when the permission is held. Otherwise it is requested and false is returned, so the
     * caller stops and the user repeats the action after granting it.
     */
    public boolean hasPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is answered later, so this call returns false before the user decides.
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
        return false;
    }

    public void showProgress(String message) {
        if (progressDialog == null) {
            // Created on first use and kept for later calls.
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when no dialog exists yet or it is already hidden, so it can be called on
        // every finishing path.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
