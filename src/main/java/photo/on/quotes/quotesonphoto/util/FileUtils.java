/*
 * Draws views into bitmaps, writes them as PNG files under the app's cache/images folder off the
 * main thread, and exposes them through a FileProvider content URI. saveAndShare stores image.png
 * and then opens the share chooser through shareAppImage. shareViewAsImage stores image1.png and
 * hands the URI to the caller's callback. Each path reuses one fixed file name, so a later call
 * overwrites the earlier image. A loading dialog is shown before each write and hidden by the
 * subscriber on the main thread.
 */
package photo.on.quotes.quotesonphoto.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import photo.on.quotes.quotesonphoto.flickr.ImageDetailsActivity;
import photo.on.quotes.quotesonphoto.util.LoadingDialog;

public class FileUtils {
    private static FileUtils instance;

    /**
     * Writes the bitmap to cache/images/image.png on the io scheduler, then opens the share
     * chooser on the main thread. The loading dialog is hidden on both the success and error
     * paths. An IOException ends in onSaveError, so nothing is shared.
     */
    @SuppressLint("CheckResult")
    public static void saveAndShare(Context context, Bitmap bitmap) {
        LoadingDialog.showLoading(true, context);

        Observable.create((ObservableOnSubscribe<Object>) emitter -> {


            try {

                File imagesFolder = new File(context.getCacheDir(), "images");
                // mkdirs returns false when the folder already exists, so its result is not
                // checked.
                imagesFolder.mkdirs();

                FileOutputStream stream = new FileOutputStream(imagesFolder + "/image.png");
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();

            } catch (IOException e) {
                e.printStackTrace();
                emitter.onError(e);
                return;
            }
            // The emitted value is never read; shareSavedImage only needs the signal that the
            // write finished.
            emitter.onNext("123");
            emitter.onComplete();

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> shareSavedImage(context, ignored), throwable -> onSaveError(context, throwable));
    }

    private static void shareSavedImage(Context context, Object ignored) throws Exception {
        LoadingDialog.showLoading(false, context);
        shareAppImage(context);
    }

    private static void onSaveError(Context context, Throwable throwable) throws Exception {
        LoadingDialog.showLoading(false, context);
        DebugLog.log("FileUtils", "onError Called : " + throwable.getLocalizedMessage());
    }

    @SuppressLint("CheckResult")
    public static void shareViewAsImage(Context context, View view, ImageDetailsActivity.CreateImageUriFromUrl createImageUriFromUrl) {
        // The view is drawn on the calling thread, before any work moves to the io scheduler.
        Bitmap bitmap = captureView(view);
        DebugLog.log("FileUtils", "bitmap => " + bitmap);

        LoadingDialog.showLoading(true, context);

        Observable.create((ObservableOnSubscribe<Object>) emitter -> {

            try {

                File imagesFolder = new File(context.getCacheDir(), "images");
                imagesFolder.mkdirs();


                FileOutputStream stream = new FileOutputStream(imagesFolder + "/image1.png");
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                stream.close();

                emitter.onNext(imagesFolder + "/image1.png");

            } catch (IOException e) {
                e.printStackTrace();
                emitter.onNext(null);
            }
            emitter.onComplete();

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(savedPath -> provideImageUri(context, createImageUriFromUrl, savedPath), throwable -> onShareError(context, throwable));
    }

    /**
     * The URI is built from the fixed cache/images/image1.png path, not from the emitted savedPath.
     */
    private static void provideImageUri(Context context, ImageDetailsActivity.CreateImageUriFromUrl createImageUriFromUrl, Object savedPath) throws Exception {
        LoadingDialog.showLoading(false, context);
        if (savedPath != null) {
            File imagesFolder = new File(context.getCacheDir(), "images");
            DebugLog.log("FileUtils", "imagePath1 => " + imagesFolder);
            // The authority must match a FileProvider declared in the manifest, and getUriForFile
            // throws if the file lies outside that provider's configured paths.
            Uri contentUri = FileProvider.getUriForFile(context, "status.jokes.shayari.on.photo.fileprovider",
                    new File(imagesFolder, "image1.png"));
            DebugLog.log("FileUtils", "contentUri => " + contentUri);
            createImageUriFromUrl.onUriAvailable(contentUri);
        }

    }

    private static void onShareError(Context context, Throwable throwable) throws Exception {
        LoadingDialog.showLoading(false, context);
        DebugLog.log("FileUtils", "onError Called : " + throwable.getLocalizedMessage());
    }

    /**
     * Reads cache/images/image.png as saveAndShare leaves it, so calling this directly assumes
     * that file already exists.
     */
    public static void shareAppImage(Context context) {
        File imagesFolder = new File(context.getCacheDir(), "images");
        Uri contentUri = FileProvider.getUriForFile(context, "status.jokes.shayari.on.photo.fileprovider", new File(imagesFolder, "image.png"));
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this App : " + ShareUtils.getAppLink(context));
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setDataAndType replaces the text/plain type set above with the type the content
            // resolver reports for the URI. The read grant lets the chosen app open the file.
            shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    /**
     * Returns a bitmap the size of the view, or null for a null view. Bitmap.createBitmap needs a
     * width and height above zero.
     */
    private static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }
        return bitmap;
    }

    public static void shareViewOrText(Context context, View view, String link) {
        // A visible view wider than 0 is shared as an image. Otherwise a non-empty link is shared
        // as text, so a GONE view with a link goes to ShareUtils.shareText. With neither, a toast
        // is shown.
        if (view.getWidth() > 0 && view.getVisibility() == View.VISIBLE) {
            Bitmap bitmap = captureView(view);
            saveAndShare(context, bitmap);
        } else {
            if (!ConnectionUtils.isNullOrEmpty(link)) {
                ShareUtils.shareText(context, link);
            } else {
                GeneralUtils.showToast("Nothing for Sharing.");
            }
        }
    }
}
