/*
 * Runs email/password sign-in, sign-up, password reset and email verification in one layout,
 * switching which widgets are visible through showView, and also offers Google, Facebook and
 * Twitter sign-in. Every successful path ends in a Firebase sign-in task whose completion passes
 * the current FirebaseUser and a provider string to saveUserToSharedPref. That method builds an
 * AppUser, stores it through AuthUtils and posts it to the app's loginSignUp endpoint. The
 * server's status then decides between a toast, the verification view or the profile screen. If a
 * stored user_id is already positive, initLayout leaves the screen at once. Otherwise the views
 * and firebaseAuth are bound, and only then can the submit handlers run.
 */
package photo.on.quotes.quotesonphoto.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterSession;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.analytics.AnalyticsUtils;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.util.ConnectionUtils;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.model.AppUser;
import photo.on.quotes.quotesonphoto.model.LoginSignUpResponse;
import status.jokes.shayari.on.photo.R;

/**
 * A Fragment that is its own click listener for every tappable widget in the layout, and also the
 * connection-failure listener type for the Google API client.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    String logTag = "LoginFragment";
    /**
     * View ids for showView, which compares them in its switch; they only need to differ from each
     * other.
     */
    final int signUpView = 11;
    final int loginView = 12;
    final int verificationView = 13;
    final int forgotPasswordView = 16;
    /**
     * Sent to the server as a string: 1 by default, and 0 only when saveUserToSharedPref sees an
     * unverified email/password account.
     */
    int verificationStatus = 1;
    /**
     * onActivityResult compares incoming request codes with these three values to pick the
     * handler.
     */
    final int googleSignInRequestCode = 101;
    final int facebookSignInRequestCode = 64206;
    final int twitterSignInRequestCode = 140;
    /**
     * Assigned only in initLayout, after the early return for an already signed-in user.
     */
    private FirebaseAuth firebaseAuth;
    /**
     * Built anew on each Google sign-in tap and disconnected in onStart and onStop.
     */
    GoogleApiClient googleApiClient;
    /**
     * Created on each Facebook tap; onActivityResult forwards results with
     * facebookSignInRequestCode to it.
     */
    CallbackManager callbackManager;


    private ConstraintLayout loginMainLayout;
    private View loginBottomLine, signUpBottomLine;
    private LinearLayout emailPasswordBox;
    private TextView loginEmailLabel, loginPasswordLabel;
    private EditText emailEditText, passwordEditText;
    private TextView forgotPasswordText, loginSubmitText, signUpSubmitText, forgetPasswordSubmitText, emailVerificationMessage, verifyEmailText, alreadyVerifiedText;
    private LoginButton facebookLoginButton;
    private TwitterLoginButton twitterLoginButton;
    /**
     * Created lazily by showProgress and reused, so one dialog covers the whole chain of async
     * steps.
     */
    public ProgressDialog progressDialog;
    /**
     * Read from the "appPageId" argument. A value of 1 makes replaceWithProfileFragment finish the
     * host activity instead of swapping fragments.
     */
    private int sourcePageId = 0;

    public LoginFragment() {
        // Required empty public constructor
    }


    /**
     * Skipped when getActivity() returns null. The consumer key and secret come from string resources.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            TwitterAuthConfig authConfig = new TwitterAuthConfig(getString(R.string.twitter_consumer_key),
                    getString(R.string.twitter_consumer_secret));
            // This runs in onCreate, which comes before onCreateView, so the kit is set up before
            // the layout holding the Twitter button is inflated.
            Twitter.initialize(new TwitterConfig.Builder(getActivity()).twitterAuthConfig(authConfig).build());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        // initLayout may return early without binding any view, when a user is already stored.
        initLayout(v);
        return v;
    }

    /**
     * Logs the tab event and reads the source page. It then leaves for the profile if a user is
     * stored; otherwise it binds every widget, wires clicks to onClick and opens the login view.
     */
    private void initLayout(View v) {
        AnalyticsUtils.logEvent("tab_login");
        DebugLog.log(logTag, "initLayout");
        Bundle args = getArguments();
        if (args != null) {
            // Defaults to 0 when the argument is missing, which sends replaceWithProfileFragment
            // down its fragment-replace branch.
            sourcePageId = args.getInt("appPageId", 0);
        }

        // A positive stored user_id means an earlier login finished, so none of the views below
        // are bound.
        if (AppPrefs.getInt("user_id") > 0) {
            replaceWithProfileFragment();
            return;
        }

        // The submit, verification and social handlers all use this field, so it must be set
        // before any click can reach them.
        firebaseAuth = FirebaseAuth.getInstance();

        loginMainLayout = (ConstraintLayout) v.findViewById(R.id.clLoginMain);
        emailPasswordBox = (LinearLayout) v.findViewById(R.id.llEmailPasswordBox);

        loginBottomLine = v.findViewById(R.id.vLoginBottomLine);
        signUpBottomLine = v.findViewById(R.id.vSignUpBottomLine);
        loginEmailLabel = (TextView) v.findViewById(R.id.tvLoginEmail);
        loginPasswordLabel = (TextView) v.findViewById(R.id.tvLoginPassword);
        emailEditText = (EditText) v.findViewById(R.id.etEmailId);
        passwordEditText = (EditText) v.findViewById(R.id.etPassword);
        forgotPasswordText = (TextView) v.findViewById(R.id.tvForgotPassword);
        loginSubmitText = (TextView) v.findViewById(R.id.tvLoginSubmit);
        signUpSubmitText = (TextView) v.findViewById(R.id.tvSignUpSubmit);
        forgetPasswordSubmitText = (TextView) v.findViewById(R.id.tvForgetPasswordSubmit);
        facebookLoginButton = (LoginButton) v.findViewById(R.id.bSignUpFacebook);
        twitterLoginButton = (TwitterLoginButton) v.findViewById(R.id.twitterLoginButton);
        emailVerificationMessage = (TextView) v.findViewById(R.id.tvEmailVerificationMessage);
        verifyEmailText = (TextView) v.findViewById(R.id.tvVerifyEmailId);
        alreadyVerifiedText = (TextView) v.findViewById(R.id.tvAlreadyVerified);

        // The tab labels and the Google and Twitter icons are not kept as fields; their only job
        // is to route taps to onClick.
        v.findViewById(R.id.tvLoginLabel).setOnClickListener(this);
        v.findViewById(R.id.tvSignUpLabel).setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        loginSubmitText.setOnClickListener(this);
        signUpSubmitText.setOnClickListener(this);
        forgetPasswordSubmitText.setOnClickListener(this);
        alreadyVerifiedText.setOnClickListener(this);
        verifyEmailText.setOnClickListener(this);
        facebookLoginButton.setOnClickListener(this);
        v.findViewById(R.id.ivGooglePlus).setOnClickListener(this);
        v.findViewById(R.id.ivTwitter).setOnClickListener(this);

        // The screen always starts on the login tab.
        showView(loginView);
    }

    /**
     * When opened with sourcePageId 1 and attached to an activity, it returns RESULT_OK and
     * finishes that activity. Otherwise, given a context, it asks GeneralUtils to replace the
     * R.id.content container, passing 5 and null.
     */
    private void replaceWithProfileFragment() {
        DebugLog.log(logTag, "replaceWithProfileFragment, sourcePageId => " + sourcePageId);
        Activity activity = getActivity();
        if (activity != null && sourcePageId == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (getContext() != null) {
            GeneralUtils.replaceFragment(getContext(), 5, R.id.content, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; any id not listed is ignored.
        switch (v.getId()) {
            case R.id.tvLoginLabel:
                showView(loginView);
                break;
            case R.id.tvSignUpLabel:
                showView(signUpView);
                break;
            case R.id.tvForgotPassword:
                showView(forgotPasswordView);
                break;
            case R.id.tvLoginSubmit:
                submitLogin();
                break;
            case R.id.tvSignUpSubmit:
                submitSignUp();
                break;
            case R.id.tvForgetPasswordSubmit:
                resetPassword();
                break;
            case R.id.ivGooglePlus:
                startGoogleSignIn();
                break;
            case R.id.bSignUpFacebook:
                startFacebookLogin();
                break;
            case R.id.ivTwitter:
                startTwitterLogin();
                break;
            case R.id.tvAlreadyVerified:
                checkEmailVerified();
                break;
            case R.id.tvVerifyEmailId:
                sendVerificationEmail();
                break;
        }
    }

    /**
     * Reveals the widget set for one mode. For example, forgotPasswordView shows the email field
     * and the reset button but no password field. An id outside the four constants leaves
     * everything hidden.
     */
    private void showView(int viewId) {
        DebugLog.log(logTag, "showView => " + viewId);
        // Hiding everything first makes each mode independent of the previous one, so switching
        // tabs never leaves stray widgets visible.
        hideAllViews();
        switch (viewId) {
            case signUpView:
                signUpBottomLine.setVisibility(View.VISIBLE);
                emailPasswordBox.setVisibility(View.VISIBLE);
                loginEmailLabel.setVisibility(View.VISIBLE);
                emailEditText.setVisibility(View.VISIBLE);
                loginPasswordLabel.setVisibility(View.VISIBLE);
                passwordEditText.setVisibility(View.VISIBLE);
                signUpSubmitText.setVisibility(View.VISIBLE);
                break;
            case loginView:
                loginBottomLine.setVisibility(View.VISIBLE);
                emailPasswordBox.setVisibility(View.VISIBLE);
                loginEmailLabel.setVisibility(View.VISIBLE);
                emailEditText.setVisibility(View.VISIBLE);
                loginPasswordLabel.setVisibility(View.VISIBLE);
                passwordEditText.setVisibility(View.VISIBLE);
                forgotPasswordText.setVisibility(View.VISIBLE);
                loginSubmitText.setVisibility(View.VISIBLE);
                break;
            case forgotPasswordView:
                // The forgot-password mode reuses the login tab's underline, because it is reached
                // from the login tab.
                loginBottomLine.setVisibility(View.VISIBLE);
                emailPasswordBox.setVisibility(View.VISIBLE);
                loginEmailLabel.setVisibility(View.VISIBLE);
                emailEditText.setVisibility(View.VISIBLE);
                forgetPasswordSubmitText.setVisibility(View.VISIBLE);
                break;
            // The verification mode shows no input fields, only the message and its two actions.
            case verificationView:
                signUpBottomLine.setVisibility(View.VISIBLE);
                emailVerificationMessage.setVisibility(View.VISIBLE);
                verifyEmailText.setVisibility(View.VISIBLE);
                alreadyVerifiedText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Covers every widget that showView can reveal. A widget added to showView must also be added
     * here, or it stays visible after the next switch.
     */
    private void hideAllViews() {
        loginBottomLine.setVisibility(View.GONE);
        signUpBottomLine.setVisibility(View.GONE);
        emailPasswordBox.setVisibility(View.GONE);
        loginEmailLabel.setVisibility(View.GONE);
        emailEditText.setVisibility(View.GONE);
        loginPasswordLabel.setVisibility(View.GONE);
        passwordEditText.setVisibility(View.GONE);
        forgotPasswordText.setVisibility(View.GONE);
        loginSubmitText.setVisibility(View.GONE);
        signUpSubmitText.setVisibility(View.GONE);
        forgetPasswordSubmitText.setVisibility(View.GONE);
        emailVerificationMessage.setVisibility(View.GONE);
        verifyEmailText.setVisibility(View.GONE);
        alreadyVerifiedText.setVisibility(View.GONE);
    }

    
    /**
     * Empty fields mark errors and show a toast without contacting Firebase. Nothing happens while
     * getActivity() returns null.
     */
    private void submitSignUp() {
        if (getActivity() != null) {
            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            if (validateCredentials(email, password)) {
                // The dialog stays up until onSignUpComplete hides it.
                showProgress();
                // [START create_user_with_email]
                firebaseAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(getActivity(), task -> onSignUpComplete(task));
                // [END create_user_with_email]
            } else {
                GeneralUtils.showToast("Please Enter Email & Password");
            }
        }
    }

    /**
     * On success, the new Firebase user goes on under provider "password". On failure, the
     * exception's message is shown in an alert; with no exception, the only change is the hidden
     * progress dialog.
     */
    private void onSignUpComplete(Task<AuthResult> task) {
        hideProgress();
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            DebugLog.log(logTag, "createUserWithEmail:success");
            // saveUserToSharedPref marks this account unverified unless Firebase already reports
            // its email as verified.
            saveUserToSharedPref(firebaseAuth.getCurrentUser(), "password");
        } else {
            // If sign in fails, display a message to the user.
            Exception exception = task.getException();
            if (exception != null) {
                showAlert(exception.getMessage());
            }
        }
    }

    /**
     * Disables the resend action while the request is in flight; onVerificationEmailSent enables
     * it again.
     */
    private void sendVerificationEmail() {
        if (getActivity() != null) {
            verifyEmailText.setEnabled(false);
            final FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
            if (firebaseUser != null) {
                // The user is captured in a final local so the callback can name the address the
                // email went to.
                firebaseUser.sendEmailVerification().addOnCompleteListener(getActivity(), task -> onVerificationEmailSent(firebaseUser, task));
            }
        }
    }

    /**
     * Re-enables the action on both outcomes, so the user can retry after a failure.
     */
    private void onVerificationEmailSent(FirebaseUser firebaseUser, Task<Void> task) {
        verifyEmailText.setEnabled(true);
        if (task.isSuccessful()) {
            showSnackbar(loginMainLayout, "Verification email sent to " + firebaseUser.getEmail());
        } else {
            DebugLog.log(logTag, "sendEmailVerification : " + task.getException());
            showSnackbar(loginMainLayout, "Failed to send verification email.");
        }
    }

    /**
     * Checks both fields even after the first fails, so every empty field gets its marker. For
     * example, email "a@b" with an empty password clears the email error, sets "Required." on the
     * password and returns false. Only emptiness is checked, not format.
     */
    private boolean validateCredentials(String email, String password) {
        boolean valid = true;

        if (TextUtils.isEmpty(email)) {
            emailEditText.setError("Required.");
            valid = false;
        } else {
            // Clears a marker left from an earlier failed attempt.
            emailEditText.setError(null);
        }

        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError("Required.");
            valid = false;
        } else {
            passwordEditText.setError(null);
        }

        return valid;
    }

    /**
     * Mirrors submitSignUp but signs in to an existing account; the same validation and progress
     * handling apply.
     */
    private void submitLogin() {
        if (getActivity() != null) {
            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            if (validateCredentials(email, password)) {
                showProgress();
                // [START sign_in_with_email]
                firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(getActivity(), task -> onSignInWithEmailComplete(task));
                // [END sign_in_with_email]
            } else {
                GeneralUtils.showToast("Please Enter Email & Password");
            }
        }
    }

    /**
     * Failures are logged and shown in an alert. A failed task with no exception only hides the
     * progress dialog.
     */
    private void onSignInWithEmailComplete(Task<AuthResult> task) {
        hideProgress();
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            DebugLog.log(logTag, "signInWithEmail:success");
            // Existing accounts go through the same server call as new ones, so the server's
            // status decides what comes next here too.
            saveUserToSharedPref(firebaseAuth.getCurrentUser(), "password");
        } else {
            // If sign in fails, display a message to the user.
            Exception exception = task.getException();
            if (exception != null) {
                String msg = exception.getMessage();
                DebugLog.log(logTag, "signInWithEmail:error=> " + msg);
                showAlert(msg);
            }
        }
    }


    /**
     * Builds sign-in options and a fresh client on each tap, then launches the Google account
     * picker. Its result comes back through onActivityResult under googleSignInRequestCode.
     */
    private void startGoogleSignIn() {
        if (getActivity() != null) {
            // The ID token requested here is what firebaseAuthWithGoogle later reads through
            // acct.getIdToken() to build the Firebase credential.
            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .requestProfile()
                    .build();
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                    .build();

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // Because the fragment itself starts the activity, the result is delivered to this
            // fragment's onActivityResult.
            startActivityForResult(signInIntent, googleSignInRequestCode);
        }
    }


    /**
     * An empty email field gives a snackbar and no request. Otherwise it asks Firebase to mail a
     * reset link, using FirebaseAuth.getInstance() and not the firebaseAuth field.
     */
    private void resetPassword() {
        if (emailEditText.getText() != null) {
            String email = emailEditText.getText().toString();
            // Only a completely empty field is rejected; text made only of spaces is passed on to
            // Firebase.
            if (email.equalsIgnoreCase("")) {
                showSnackbar(loginMainLayout, "Please Enter Email-Id");
            } else {
                showProgress();
                // No activity is given to addOnCompleteListener, so the callback is not tied to
                // the activity's lifecycle as the other listeners here are.
                FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(task -> onPasswordResetComplete(task));
            }
        } else {
            DebugLog.log(logTag, "etEmailIdForgetPassword is NULL");
        }
    }

    /**
     * A failure hides progress and shows its message; the forgot-password view stays shown.
     */
    private void onPasswordResetComplete(Task<Void> task) {
        // On success it returns to the login view, where the user can sign in once the password is
        // changed.
        if (task.isSuccessful()) {
            showSnackbar(loginMainLayout, "Password Reset Email Sent.");
            showView(loginView);
            hideProgress();
        } else {
            hideProgress();
            if (task.getException() != null) {
                showAlert(task.getException().getMessage());
            }
        }
    }

    /**
     * The result of reload() is not waited on; isEmailVerified() is read straight after it. That is why the
     * not-verified message asks the user to click again.
     */
    private void checkEmailVerified() {
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        if (firebaseUser != null) {
            firebaseUser.reload();
            if (firebaseUser.isEmailVerified()) {
                showSnackbar(loginMainLayout, "Please Login Now");
                showView(loginView);
            } else {
                showSnackbar(loginMainLayout, "You have Not Verified Email, Please Verify or Re-Send Verification Email or Click Again");
            }
        } else {
            // With no signed-in Firebase user there is nothing to check, so the user is only
            // prompted to log in.
            showSnackbar(loginMainLayout, "Please Login Now");
        }
    }

    /**
     * Only logs the error message.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        DebugLog.log(logTag, connectionResult.getErrorMessage());
    }

    /**
     * Routes results by request code. Google results are parsed here. Facebook and Twitter results
     * go to their SDK objects, which then call the callbacks registered in startFacebookLogin and
     * startTwitterLogin. Any other code only reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log(logTag, "onActivityResult : " + requestCode + " =>" + resultCode + " =>" + data);
        if (requestCode == googleSignInRequestCode) {
            // A failed result, such as a closed picker, puts its status message in an alert and
            // never touches Firebase.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);
            } else {
                String msg = result.getStatus().getStatusMessage();
                showAlert(msg);
            }
        } else if (requestCode == facebookSignInRequestCode) {
            // This reaches the callback that startFacebookLogin registered on facebookLoginButton
            // with this same callbackManager.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == twitterSignInRequestCode) {
            twitterLoginButton.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets a fresh callback on each tap, replacing the one before, then clicks the Twitter login
     * button in code. The image icon thereby starts the kit's flow, whose result comes back under
     * twitterSignInRequestCode.
     */
    private void startTwitterLogin() {
        DebugLog.log(logTag, "signInWithTwitter");
        twitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                Log.d(logTag, "twitterLogin:success" + result);
                handleTwitterSession(result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                // Failures are only logged; no progress dialog has been shown yet, so there is
                // nothing to hide.
                DebugLog.log(logTag, "twitterLogin:failure " + exception.getLocalizedMessage());
            }
        });
        twitterLoginButton.callOnClick();
    }


    /**
     * Turns the Google account into a Firebase credential and signs in, showing progress until
     * onGoogleSignInComplete.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        if (getActivity() != null) {
            Log.d(logTag, "firebaseAuthWithGoogle:" + acct.getId());
            showProgress();

            // Only the value from acct.getIdToken() is passed; the second argument is null.
            AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);

            // Passing the activity scopes the completion listener to that activity's lifecycle.
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(getActivity(), task -> onGoogleSignInComplete(task));
        }
    }

    /**
     * Both branches hide progress first. saveUserToSharedPref then shows it again for the server
     * call.
     */
    private void onGoogleSignInComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            hideProgress();
            // Sign in success, update UI with the signed-in user's information
            Log.d(logTag, "signInWithCredential - GPLUS :success");
            saveUserToSharedPref(firebaseAuth.getCurrentUser(), "google");
        } else {
            hideProgress();
            // If sign in fails, display a message to the user.
            Exception exception = task.getException();
            if (exception != null) {
                showAlert(exception.getMessage());
            }
        }
    }

    /**
     * Turns the Twitter session into a Firebase credential and signs in. Progress stays up until
     * the server call ends or sign-in fails.
     */
    private void handleTwitterSession(TwitterSession session) {
        if (getActivity() != null) {
            DebugLog.log(logTag, "handleTwitterSession:" + session);
            showProgress();
            // Both values come from the auth token returned by session.getAuthToken().
            AuthCredential credential = TwitterAuthProvider.getCredential(session.getAuthToken().token, session.getAuthToken().secret);
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(getActivity(), task -> onTwitterSignInComplete(task));
        }
    }

    /**
     * On success the dialog is left showing; saveUserToSharedPref reuses it, and
     * handleLoginSignUpResponse or onError hides it. On failure this path shows a toast, not an
     * alert, with a fixed fallback text when there is no exception.
     */
    private void onTwitterSignInComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            DebugLog.log(logTag, "signInWithCredential:success");
            saveUserToSharedPref(firebaseAuth.getCurrentUser(), "twitter");
        } else {
            String msg = "Authentication failed : Some Error Occurred.";
            if (task.getException() != null) {
                msg = "Authentication failed : " + task.getException().getLocalizedMessage();
            }
            GeneralUtils.showToast(msg);
            hideProgress();
        }
    }

    /**
     * Creates a new CallbackManager on each tap and registers it with the Facebook button, asking
     * for "email" and "public_profile". onActivityResult then forwards Facebook results to this
     * manager.
     */
    private void startFacebookLogin() {
        DebugLog.log(logTag, "signInWithFacebook");
        callbackManager = CallbackManager.Factory.create();

        facebookLoginButton.setReadPermissions("email", "public_profile");
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                DebugLog.log(logTag, "facebook:onSuccess:" + loginResult);
                // Only a successful login continues to Firebase; a cancel is only logged, and an
                // error is logged and shown in an alert.
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                DebugLog.log(logTag, "facebook:onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                DebugLog.log(logTag, "facebook:onError : " + error.getMessage());
                showAlert(error.getMessage());
            }
        });
    }

    /**
     * Exchanges the Facebook access token for a Firebase credential and signs in, with progress
     * shown until onFacebookSignInComplete.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        if (getActivity() != null) {
            DebugLog.log(logTag, "handleFacebookAccessToken:" + token);
            showProgress();

            AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(getActivity(), task -> onFacebookSignInComplete(task));
        }
    }

    /**
     * Hides progress before branching. A success goes on to the server under provider "facebook";
     * a failure with an exception shows its message.
     */
    private void onFacebookSignInComplete(Task<AuthResult> task) {
        hideProgress();
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            Log.d(logTag, "signInWithCredential - Facebook :success");
            saveUserToSharedPref(firebaseAuth.getCurrentUser(), "facebook");
        } else {
            // If sign in fails, display a message to the user.
            Exception exception = task.getException();
            if (exception != null) {
                showAlert(exception.getMessage());
            }
        }
    }

    /**
     * Reads back the prefs written by AuthUtils.saveUserToPrefs, and does nothing when the stored
     * user_id is 0. A "password" account must have isEmailVerified equal to 1 to reach the
     * profile; for example, a stored value of 0 opens the verification view. Any other provider
     * goes straight to the profile.
     */
    private void goToProfilePage() {
        if (getActivity() != null) {
            int userId = AppPrefs.getInt("user_id");
            DebugLog.log(logTag, logTag + "goToProfilePage UserId is =>" + userId);
            if (userId != 0) {
                if (AppPrefs.getString("userProviderId").equalsIgnoreCase("password")) {
                    if (AppPrefs.getInt("isEmailVerified") == 1) {
                        replaceWithProfileFragment();
                    } else {
                        showView(verificationView);
                    }
                } else {
                    replaceWithProfileFragment();
                }
            }
        }
    }

    /**
     * Branches on the server status. Status 0 only shows the message. Statuses 2, 4 and 6 show it,
     * resend the verification email and switch to the verification view. Any other status saves
     * the returned AppUser, and goes to the profile only if that save returns true.
     */
    private void handleLoginSignUpResponse(LoginSignUpResponse response) {
        hideProgress();

        int status = response.getStatus();
        DebugLog.log(logTag, "saveServerUserToSharedPref=> " + status);

        if (status == 0) {
            GeneralUtils.showToast(response.getMessage());
        } else if (status == 2 || status == 4 || status == 6) {
            // Server requires a verified email address first
            GeneralUtils.showToast(response.getMessage());
            // The Firebase user is still signed in at this point, so sendVerificationEmail can use
            // getCurrentUser().
            sendVerificationEmail();
            showView(verificationView);
        } else if (AuthUtils.saveUserToPrefs(response.getAppUser())) {
            goToProfilePage();
        }
    }


    /**
     * Builds an AppUser from the Firebase uid, the provider string and the provider profiles. It
     * saves the user locally, then calls loginSignUp off the main thread and handles the reply on
     * it. A null user is only logged, and the progress state is left as it was.
     */
    @SuppressLint("CheckResult")
    private void saveUserToSharedPref(final FirebaseUser firebaseUser, final String providerId) {
        if (firebaseUser != null) {
            showProgress();
            DebugLog.log(logTag, "saveUserToSharedPref : " + providerId);
            final AppUser user = new AppUser();
            user.setProviderId(providerId);
            user.setFirebaseId(firebaseUser.getUid());

            // Only unverified email/password accounts are flagged; each call sends its own account's
            // state.
            verificationStatus = 1;
            if (providerId.equalsIgnoreCase("password") && !firebaseUser.isEmailVerified()) {
                verificationStatus = 0;
                user.setIsVerified(0);
            }

            // Each provider entry overwrites fields set by earlier entries, so when two linked
            // providers both carry an email, the one listed last wins. Empty values never
            // overwrite.
            for (UserInfo userInfo : firebaseUser.getProviderData()) {
                DebugLog.log(logTag, "===> 1. " + userInfo.getEmail());
                DebugLog.log(logTag, "===> 2. " + userInfo.getDisplayName());
                DebugLog.log(logTag, "===> 3. " + userInfo.getPhoneNumber());
                DebugLog.log(logTag, "===> 4. " + userInfo.getPhotoUrl());
                DebugLog.log(logTag, "===> 5. " + userInfo.getProviderId());

                DebugLog.log(logTag, "================================");

                if (!ConnectionUtils.isNullOrEmpty(userInfo.getEmail()))
                    user.setEmail(userInfo.getEmail());

                if (!ConnectionUtils.isNullOrEmpty(userInfo.getDisplayName()))
                    user.setName(userInfo.getDisplayName());

                if (!ConnectionUtils.isNullOrEmpty(userInfo.getPhoneNumber()))
                    user.setPhone(userInfo.getPhoneNumber());

                // The photo Uri is null-checked before toString, because it can be absent.
                if (userInfo.getPhotoUrl() != null && !ConnectionUtils.isNullOrEmpty(userInfo.getPhotoUrl().toString()))
                    user.setPhotoUrl(userInfo.getPhotoUrl().toString());
            }

            // Prefs hold the Firebase-derived user before the request is made, whatever the
            // request's outcome.
            AuthUtils.saveUserToPrefs(user);
            DebugLog.log(logTag, "Going to  loginSignUp");
            // Arguments are positional: provider, Android id, profile fields, Firebase uid, photo,
            // verificationStatus as a string, the literal "1" and the stored "playerId". Errors go
            // to onError and replies to handleLoginSignUpResponse.
            MyApplication.getInstance().getApiEndpoint()
                    .loginSignUp(providerId,
                            DeviceUtils.getAndroidId(),
                            user.getEmail(),
                            user.getName(),
                            user.getPhone(),
                            user.getFirebaseId(),
                            user.getPhotoUrl(),
                            verificationStatus + "",
                            "1",
                            AppPrefs.getString("playerId"))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> LoginFragment.this.handleLoginSignUpResponse(response), this::onError);
        } else {
            DebugLog.log(logTag, "saveUserToSharedPref : user is NULL");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Disconnects any client left over from an earlier Google sign-in tap.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the dialog so it is not left showing after the fragment leaves the screen.
        hideProgress();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * The dialog is created once and reused, so repeated calls show the same dialog. Nothing is
     * shown while getActivity() returns null.
     */
    public void showProgress() {
        if (getActivity() != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setIndeterminate(true);
            }
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so completion handlers
     * can call it without checking.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showSnackbar(View view, String msg) {
        // The duration is passed directly in milliseconds, rather than as one of the Snackbar
        // length constants.
        Snackbar.make(view, msg, 3000).show();
    }

    /**
     * Uses the Material dialog theme on API 21 and up and the default builder below it. Nothing is
     * shown once the fragment is detached.
     */
    public void showAlert(String msg) {
        if (getActivity() != null) {
            AlertDialog.Builder adb;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                adb = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog);
            } else {
                adb = new AlertDialog.Builder(getActivity());
            }
            adb.setTitle("Alert")
                    .setMessage(msg)
                    .setNegativeButton(android.R.string.ok, (dialog, which) -> onAlertDismiss(dialog, which))
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }

    /**
     * Error handler for the loginSignUp call. It hides progress, logs the message and shows a
     * fixed alert, so every network or parsing failure looks the same to the user.
     */
    public void onError(Throwable t) {
        hideProgress();
        DebugLog.log(logTag, "onError Called : " + t.getLocalizedMessage());
        showAlert("Currently this functionality is not working. Please try after some time.");
        t.printStackTrace();
    }

    private static void onAlertDismiss(DialogInterface dialog, int which) {
        // Nothing to do; the dialog closes by itself
    }
}
