/*
 * Shows an image, from a web address or a local file, in a square crop view where the user can
 * turn it in 90-degree steps and crop it. Cropping saves the cropped bitmap to internal storage on
 * an io thread. Back on the main thread it opens EditorActivity with the saved path under the same
 * "imageUrl" key this screen reads, then closes itself. A failed save shows a toast and also
 * closes the screen. The loading dialog is shown before the save and hidden in both outcomes.
 */
package photo.on.quotes.quotesonphoto.imageeditor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;

import photo.on.quotes.quotesonphoto.imageeditor.base.BaseActivity;
import photo.on.quotes.quotesonphoto.jsutilframework.rx.files.ImageRepository;
import photo.on.quotes.quotesonphoto.jsutilframework.utils.image.BitmapShrinker;
import photo.on.quotes.quotesonphoto.jsutilframework.view.imagecrop.CropImageView;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NativeAdHelper;
import photo.on.quotes.quotesonphoto.util.LoadingDialog;

import status.jokes.shayari.on.photo.R;

public class CropPhotoActivity extends BaseActivity {

    String TAG = CropPhotoActivity.class.getSimpleName();
    private CropImageView cropImageView;

    /**
     * Either a string beginning with "http", loaded as a web address, or a local file path; it
     * must be in the launching intent.
     */
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);

        // Without the extra nothing is loaded and the screen closes, though the native ad below is
        // still requested.
        if (getIntent().hasExtra("imageUrl")) {
            imageUrl = getIntent().getStringExtra("imageUrl");
            loadImage();
        } else {
            DebugLog.log(TAG, "Intent doesnot have IMAGE_URL, So Going to finish Crop Activity.");
            onBackPressed();
        }
        NativeAdHelper.showNativeAd(findViewById(R.id.rlNativeAd), true, R.layout.ads_native_unified_card);
    }

    private void loadImage() {
        cropImageView = findViewById(R.id.cropImageView);

        // A shrunken bitmap, sized to the screen width in both directions, is set first; the
        // Picasso calls below then put their placeholder into the same view and replace it with
        // the loaded image.
        cropImageView.setImageBitmap(BitmapShrinker.shrinkBitmap(imageUrl, GeneralUtils.getScreenWidth(this), GeneralUtils.getScreenWidth(this)));

        // This is only a prefix check, so "https" matches too; every other string is treated as a
        // file path.
        if (imageUrl.startsWith("http")) {
            Picasso.get().load(imageUrl).placeholder(R.drawable.loading).into(cropImageView);
        } else {
            File file = new File(imageUrl);
            Picasso.get().load(file).placeholder(R.drawable.loading).into(cropImageView);
        }

        // Fixes the crop frame to a square, the same 1:1 ratio the editor's own cropper uses.
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);

        findViewById(R.id.buttonRotateImage).setOnClickListener(v -> rotateImage(v));
        findViewById(R.id.buttonCropImage).setOnClickListener(v -> cropImage(v));

    }

    private void rotateImage(View v) {
        // Each tap turns the image a further 90 degrees.
        cropImageView.rotate(CropImageView.Rotation.ROTATE_90D);
    }

    private void cropImage(View v) {
        saveCroppedImage();
    }

    @SuppressLint("CheckResult")
    private void saveCroppedImage() {
        // The dialog is shown before subscribing. saveBitmap then runs on an io scheduler, and
        // both callbacks run on the main thread, where hiding the dialog and starting an activity
        // are allowed.
        LoadingDialog.setVisible(true, this);

        // Save the cropped bitmap in the background, then open the editor on the main thread
        Observable.create((ObservableOnSubscribe<Object>) emitter -> saveBitmap(emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onImageSaved(result),
                        error -> onSaveError(error)
                );

    }

    /**
     * Emits the path and completes only when saving returned a non-null path; otherwise it fails,
     * and onSaveError closes the screen.
     */
    private void saveBitmap(ObservableEmitter emitter) throws Exception {
        // Runs on the io thread; the returned path is exactly what the editor later receives.
        String path = ImageRepository.saveToInternalStorage(cropImageView.getCroppedBitmap(), this);
        if (path != null) {
            emitter.onNext(path);
            emitter.onComplete();
        } else {
            DebugLog.log(TAG, "Problem in saving bitmap to Internal Storage");
            emitter.onError(new IOException("Problem in saving bitmap to Internal Storage"));
        }
    }

    /**
     * The emitted path is passed on through toString, the editor is started, and this screen is
     * then left through onBackPressed.
     */
    private void onImageSaved(Object result) throws Exception {
        LoadingDialog.setVisible(false, this);
        Intent intent = new Intent(this, EditorActivity.class);
        intent.putExtra("imageUrl", result.toString());
        startActivity(intent);

        onBackPressed();
    }

    /**
     * Every error, including the IOException from saveBitmap, ends here: the user sees a toast and
     * the screen closes without opening the editor.
     */
    private void onSaveError(Throwable error) throws Exception {
        LoadingDialog.setVisible(false, this);
        DebugLog.log(TAG, "onError Called : " + error.getLocalizedMessage());
        GeneralUtils.showToast("Not able to save Image");
        onBackPressed();
    }
}
