/*
 * Lets the signed-in user edit their profile and send it to the server. Stored values from
 * AppPrefs fill the fields when the screen is created. A gallery pick, made after a storage
 * permission check, sets selectedImagePath. Save builds a multipart update from the fields and
 * that path, runs it on an IO thread, and handles the result on the main thread. A response with
 * status 1 writes the returned user back to AppPrefs and closes the screen. The progress dialog is
 * shared by the save path and both result callbacks, and onDestroy disposes the pending request.
 */
package photo.on.quotes.quotesonphoto.auth;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.model.AppUser;
import photo.on.quotes.quotesonphoto.model.LoginSignUpResponse;
import photo.on.quotes.quotesonphoto.ui.activity.BaseActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NativeAdHelper;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;
import photo.on.quotes.quotesonphoto.util.PermissionUtils;
import photo.on.quotes.quotesonphoto.analytics.AnalyticsUtils;

import status.jokes.shayari.on.photo.R;

public class ProfileEditActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "ProfileEditActivity";
    private ImageView profileImageView;
    /**
     * Stays null until onImagePicked sets it. saveProfile and loadSelectedPhoto read it, and a
     * null or empty value means no new photo.
     */
    private String selectedImagePath;

    EditText nameEditText;
    EditText emailEditText;
    EditText aboutEditText;

    /**
     * Created lazily on the first showProgress call and reused after that.
     */
    public ProgressDialog progressDialog;
    /** The profile update in flight, released when the screen is destroyed. */
    private Disposable profileUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        initViews();
        NativeAdHelper.showNativeAd(findViewById(R.id.rlNativeAd), true, R.layout.ads_native_unified_card);
    }

    private void initViews() {
        nameEditText = findViewById(R.id.etFullName);
        emailEditText = findViewById(R.id.etEmailId);
        aboutEditText = findViewById(R.id.etAboutMe);
        profileImageView = findViewById(R.id.ivUserPhoto);


        // Must run after the views above are looked up, because it writes into them and may
        // disable them.
        loadSavedProfile();
        findViewById(R.id.ivEditProfilePhotoOverlay).setOnClickListener(this);
        findViewById(R.id.vEditProfileSave).setOnClickListener(this);
        findViewById(R.id.vEditProfileCancel).setOnClickListener(this);
        findViewById(R.id.llEditProfileTopBax).setOnClickListener(this);
        profileImageView.setOnClickListener(this);

        findViewById(R.id.ivEditProfileBack).setOnClickListener(v -> onBackClicked(v));

    }

    private void onBackClicked(View view) {
        onBackPressed();
    }


    @SuppressLint("CheckResult")
    private void saveProfile() {
        // Without a network the method returns before showing progress or reading any field.
        if (!NetworkUtils.isNetworkAvailable(ProfileEditActivity.this)) {
            NetworkUtils.showNoNetworkSnackbar(this, null);
            return;
        }

        // The progress dialog is shown before the fields are read. Both onProfileUpdateResponse
        // and onProfileUpdateError hide it again, and so does a blank required field.
        showProgress();

        String name = nameEditText.getText().toString();
        String aboutMe = aboutEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String phone = "";


        if (name.equalsIgnoreCase("")) {
            nameEditText.setError("Name can not be Blank");
            hideProgress();
            return;
        } else {
            // The name tag is sent as soon as the name is non-blank, so it is still sent when the
            // email check below rejects the save.
            OneSignal.sendTag("name", name);
        }
        // Email is required unless the stored "phone" pref equals "userProviderId".
        // loadSavedProfile uses the same test to decide whether the email field stays editable.
        if (email.equalsIgnoreCase("") && !AppPrefs.getString("phone").equalsIgnoreCase("userProviderId")) {
            emailEditText.setError("Email can not be Blank");
            hideProgress();
            return;
        }

        Observable<LoginSignUpResponse> profileUpdateSingle;

        // The name travels as a text/plain request body, and the other fields are passed as plain
        // arguments.
        RequestBody nameRequestBody = RequestBody.create(okhttp3.MediaType.get("text/plain"), name);
        // The photo part is built only after a gallery pick has set a non-empty selectedImagePath.
        // Otherwise the same call is made with a null part.
        if (!GeneralUtils.isNullOrEmpty(selectedImagePath)) {
            File imageFile = new File(selectedImagePath);
            RequestBody imageRequestBody = RequestBody.create(okhttp3.MediaType.get("*/*"), imageFile);
            // The file is sent under the form field "photo_url" with its own file name and a
            // wildcard media type.
            MultipartBody.Part multipartImage = MultipartBody.Part.createFormData("photo_url", imageFile.getName(), imageRequestBody);
            // The user id and playerId come from AppPrefs and the device id from DeviceUtils.
            // Phone is always the empty string, and the other fixed values are empty strings or 0.
            profileUpdateSingle = MyApplication.getInstance().getApiEndpoint().updateUserProfile(nameRequestBody, multipartImage, AppPrefs.getInt("user_id"), "", email, phone, 0, "", aboutMe, "", AppPrefs.getString("playerId"), DeviceUtils.getAndroidId());
        } else {
            profileUpdateSingle = MyApplication.getInstance().getApiEndpoint().updateUserProfile(nameRequestBody, null, AppPrefs.getInt("user_id"), "", email, phone, 0, "", aboutMe, "", AppPrefs.getString("playerId"), DeviceUtils.getAndroidId());
        }


        profileUpdate = profileUpdateSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileUpdateResponse, this::onProfileUpdateError);

    }

    private void onProfileUpdateResponse(LoginSignUpResponse loginResponse) throws Exception {
        hideProgress();
        // Only status 1 counts as success. Any other status shows the server message in an alert
        // and leaves the screen open.
        if (loginResponse.getStatus() == 1) {
            saveUserToPrefs(loginResponse);
        } else {
            NetworkUtils.showAlertDialog(ProfileEditActivity.this, loginResponse.getMessage());
        }
    }

    private void onProfileUpdateError(Throwable error) throws Exception {
        // Logs or reports the failure under the tag "UPDATE_PROFILE", then hides the dialog that
        // saveProfile showed.
        NetworkUtils.handleError("UPDATE_PROFILE", error);
        hideProgress();
    }

    private void saveUserToPrefs(LoginSignUpResponse loginResponse) {
        AppUser appUser = loginResponse.getAppUser();
        int userId = appUser.getId();
        String userEmail = appUser.getEmail();
        String userName = appUser.getName();
        String userAbout = appUser.getAboutMe();
        // A null photo URL is stored as "", so loadSavedProfile's empty check skips loading an
        // image next time.
        String userPhotoUrl = appUser.getPhotoUrl() != null ? appUser.getPhotoUrl() : "";
        AppPrefs.putInt("user_id", userId);
        AppPrefs.putString("userEmail", userEmail);
        AppPrefs.putString("userName", userName);
        AppPrefs.putString("userPhotoUrl", userPhotoUrl);
        AppPrefs.putString("userAboutMe", userAbout);

        // Closes the screen only after every pref is written, so the previous screen can read the
        // updated values.
        onBackPressed();
    }


    private void checkStoragePermission(int requestCode) {

        // When permission is already held the gallery opens at once. Otherwise the answer arrives
        // later in onRequestPermissionsResult.
        if (PermissionUtils.hasStoragePermission(ProfileEditActivity.this)) {
            DebugLog.log("--", "ReadExternalStorage Permission is already granted");
            openGallery();
        } else {
            DebugLog.log("--", "Do not have ReadExternalStorage Permission So going to request Same");
            PermissionUtils.requestStoragePermission(ProfileEditActivity.this, requestCode);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        DebugLog.log("--", "requestCode : " + requestCode + ", permissions :" + permissions + ",grantResults : " + grantResults);
        // Success needs exactly one result, and it must be granted. An empty array, as from a
        // cancelled request, falls into the denied branch. The request code is not checked here.
        if (grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //Permission has been granted.
            DebugLog.log("Permission", "WRITE_EXTERNAL permission has now been granted. Showing result.");

            openGallery();

        } else {
            //Permission NOT granted.
            DebugLog.log("Permission", "WRITE_EXTERNAL permission was NOT granted.");
            PermissionUtils.handlePermissionDenied(this, 101);
        }
    }

    @SuppressLint("CheckResult")
    private void openGallery() {
        // The subscription is not stored, and each picked Uri goes to onImagePicked.
        RxImagePicker.with(this)
                .requestImage(Sources.GALLERY)
                .subscribe(this::onImagePicked);
    }

    private void onImagePicked(Uri imageUri) throws Exception {
        // The Uri is turned into a file path. If that yields null or empty, no preview is shown
        // and saveProfile sends no photo.
        selectedImagePath = GeneralUtils.getRealPathFromUri(this, imageUri);
        loadSelectedPhoto();
    }

    private void loadSelectedPhoto() {
        if (!GeneralUtils.isNullOrEmpty(selectedImagePath)) {
            // Uses the same 160x160 center-crop as loadSavedProfile, so a new pick and the stored
            // photo look alike.
            Picasso.get()
                    .load(new File(selectedImagePath))
                    .placeholder(R.drawable.profilepic)
                    .resize(160, 160)
                    .centerCrop()
                    .into(profileImageView);

        }
    }


    private void loadSavedProfile() {

        String phone = AppPrefs.getString("userPhone");
        String email = AppPrefs.getString("userEmail");
        String name = AppPrefs.getString("userName");
        String userAbout = AppPrefs.getString("userAboutMe");
        nameEditText.setText(name);
        emailEditText.setText(email);
        aboutEditText.setText(userAbout);

        // A stored non-empty name locks the name field, so saveProfile then resends the stored
        // name.
        if (!name.equalsIgnoreCase("")) {
            nameEditText.setEnabled(false);
        }

        // Email is locked once stored, except when the "phone" pref equals "userProviderId". In
        // that case it stays editable and may be left blank.
        if (!AppPrefs.getString("phone").equalsIgnoreCase("userProviderId") && !email.equalsIgnoreCase("")) {
            emailEditText.setEnabled(false);
        }

        String imageUrl = AppPrefs.getUserPhotoUrl();
        // Stored URLs pass through AppPrefs.resolveUserImageUrl before loading. When no URL is
        // stored, the view keeps its layout image.
        if (!GeneralUtils.isNullOrEmpty(imageUrl)) {
            Picasso.get()
                    .load(AppPrefs.resolveUserImageUrl(imageUrl))
                    .placeholder(R.drawable.profilepic)
                    .resize(160, 160)
                    .centerCrop()
                    .into(profileImageView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar home button behaves like the back and cancel controls.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgress() {
        // The dialog is indeterminate, because the update reports no progress.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when no dialog was created or it is not showing, so every exit path can
        // call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the dialog when the screen leaves the foreground. The request itself keeps running
        // until onDestroy disposes it.
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        if (profileUpdate != null) {
            profileUpdate.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The photo and its overlay both start the permission and gallery flow. Cancel and the top
        // box close the screen. Each analytics event is logged after its action starts.
        switch (v.getId()) {
            case R.id.ivEditProfilePhotoOverlay:
            case R.id.ivUserPhoto:
                checkStoragePermission(101);
                AnalyticsUtils.logEvent("edit_profile_change_photo");
                break;
            case R.id.ivEditProfileBack:
            case R.id.vEditProfileCancel:
            case R.id.llEditProfileTopBax:
                onBackPressed();
                AnalyticsUtils.logEvent("edit_profile_cancel");
                break;
            case R.id.vEditProfileSave:
                saveProfile();
                AnalyticsUtils.logEvent("edit_profile_save");
                break;
        }
    }
}
