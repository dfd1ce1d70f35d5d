// Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo.cropper): the crop request and its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_RATIO_X = "ratioX";
    static final String EXTRA_RATIO_Y = "ratioY";
    static final String EXTRA_URI = "uri";
    static final String EXTRA_ERROR = "error";

    private CropImage() {
    }

    /** A crop of an image the user picks. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    /** A crop of the given image. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result CropImageActivity sent back, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getParcelableExtra(EXTRA_URI), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Uri source;
        /**
         * Without setAspectRatio the crop is still 1:1 here; the library leaves the ratio free
         * unless setAspectRatio fixes it.
         */
        private int ratioX = 1;
        private int ratioY = 1;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Guidelines; the crop has no screen to show them on. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * Not checked here: a 0 fails only in the crop, with result code 204, while the library
         * rejects values of 0 or less up front.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            ratioX = aspectRatioX;
            ratioY = aspectRatioY;
            return this;
        }

        /** Starts CropImageActivity for request code 203. */
        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_RATIO_X, ratioX)
                    .putExtra(EXTRA_RATIO_Y, ratioY), 203);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image file. */
        public Uri getUri() {
            return uri;
        }

        /** Why the crop failed (result code 204). */
        public Exception getError() {
            return error;
        }
    }
}
