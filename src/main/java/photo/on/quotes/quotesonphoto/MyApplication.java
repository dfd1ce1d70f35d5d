/*
 * Sets up process-wide services when the app starts and exposes them through static accessors:
 * analytics, OneSignal push, the Facebook SDK, Stetho and a Room database. onCreate stores the
 * instance and Firebase Analytics first, so getInstance and getFirebaseAnalytics return null until
 * it has run. The public static database field is assigned only in onCreate, so reading it earlier
 * yields null. attachBaseContext runs before onCreate in the Android lifecycle, so MultiDex is
 * already in place when these libraries load.
 */
package photo.on.quotes.quotesonphoto;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;
import androidx.room.Room;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import photo.on.quotes.quotesonphoto.database.AppDatabase;
import photo.on.quotes.quotesonphoto.onesignal.NotificationOpenedHandler;
import photo.on.quotes.quotesonphoto.onesignal.NotificationReceivedHandler;
import photo.on.quotes.quotesonphoto.retrofit.MyApiEndpointInterface;
import photo.on.quotes.quotesonphoto.retrofit.RetrofitProvider;
import photo.on.quotes.quotesonphoto.util.AppPrefs;

public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Shared by callers through a static field, with one Room instance per process.
     */
    public static AppDatabase database;
    private static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // OneSignal Initialization
        setupOneSignal();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        Stetho.initializeWithDefaults(this);

        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes and no migration is supplied, so stored rows are lost on such upgrades.
        database = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class,
                "app-db")
                .fallbackToDestructiveMigration()
                .build();

        Crashlytics.setUserIdentifier("USER_ID=>" + AppPrefs.getInt("user_id"));
        // Set to true on every process start, whatever value it held before.
        AppPrefs.putBoolean("needToRefreshUserInfo",true);
    }

    private void setupOneSignal() {
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .autoPromptLocation(true)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        String email = AppPrefs.getString("userEmail");
        // OneSignal gets an email only when a non-empty one is stored.
        if(!email.equalsIgnoreCase("")){
            OneSignal.setEmail(email);
        }
    }

    @Override
    public void onTerminate() {
        // Clears the static reference so getInstance returns null afterwards.
        instance = null;
        super.onTerminate();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    public MyApiEndpointInterface getApiEndpoint() {
        // Calls RetrofitProvider.buildRetrofit on every invocation and creates a new endpoint
        // proxy from the result.
        return RetrofitProvider.buildRetrofit().create(MyApiEndpointInterface.class);
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes from secondary dex files can
        // load on older platforms.
        MultiDex.install(this);
    }
}
