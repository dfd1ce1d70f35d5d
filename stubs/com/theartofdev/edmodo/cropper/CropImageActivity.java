// Stand-in for Android-Image-Cropper's CropImageActivity (com.theartofdev.edmodo.cropper): crops the given or picked image to the ratio around its centre.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            crop(source);
        } else {
            // Only a content picker opens; the library's activity offers a chooser with camera and
            // gallery sources.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** Writes the largest centred part of the image with the requested ratio as a JPEG in the cache dir. */
    private void crop(Uri uri) {
        Intent result = new Intent();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            int ratioX = getIntent().getIntExtra(CropImage.EXTRA_RATIO_X, 1);
            int ratioY = getIntent().getIntExtra(CropImage.EXTRA_RATIO_Y, 1);
            int w = image.getWidth();
            int h = image.getHeight();
            // No crop window is shown, so the user cannot move or resize the area as in the
            // library's activity.
            int cropW = Math.min(w, h * ratioX / ratioY);
            int cropH = Math.min(h, w * ratioY / ratioX);
            Bitmap cropped = Bitmap.createBitmap(image, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, result.putExtra(CropImage.EXTRA_URI, Uri.fromFile(file)));
        } catch (IOException | RuntimeException e) {
            setResult(204, result.putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
