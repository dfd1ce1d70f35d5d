// Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo.cropper, obfuscated d): the crop request and its result (b_2).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class d {

    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_RATIO_X = "ratioX";
    static final String EXTRA_RATIO_Y = "ratioY";
    static final String EXTRA_URI = "uri";
    static final String EXTRA_ERROR = "error";

    private d() {
    }

    /** A crop of an image the user picks. */
    public static Builder a() {
        return new Builder(null);
    }

    /** A crop of the given image. */
    public static Builder a(Uri uri) {
        return new Builder(uri);
    }

    /** The result CropImageActivity sent back, or null when there is none. */
    public static b_2 a(Intent data) {
        return data == null ? null : new b_2(data.getParcelableExtra(EXTRA_URI), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class Builder {
        private final Uri source;
        private int ratioX = 1;
        private int ratioY = 1;

        private Builder(Uri source) {
            this.source = source;
        }

        /** Guidelines; the crop has no screen to show them on. */
        public Builder a(CropImageView.c guidelines) {
            return this;
        }

        public Builder a(int aspectRatioX, int aspectRatioY) {
            ratioX = aspectRatioX;
            ratioY = aspectRatioY;
            return this;
        }

        /** Starts CropImageActivity for request code 203. */
        public void a(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_RATIO_X, ratioX)
                    .putExtra(EXTRA_RATIO_Y, ratioY), 203);
        }
    }

    public static final class b_2 {
        private final Uri uri;
        private final Exception error;

        b_2(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image file. */
        public Uri b() {
            return uri;
        }

        /** Why the crop failed (result code 204). */
        public Exception c() {
            return error;
        }
    }
}
