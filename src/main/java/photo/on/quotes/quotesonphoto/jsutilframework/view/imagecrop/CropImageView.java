/*
 * Both operations read the bitmap back from the current drawable, so a bitmap must be set before
 * either is called. rotate replaces the shown image with a rotated copy. getCroppedBitmap cuts
 * from whatever is shown at that moment, including earlier rotations.
 */
package photo.on.quotes.quotesonphoto.jsutilframework.view.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that rotates its bitmap and crops it: with RATIO_1_1 the crop is the centred
 * square.
 */
public class CropImageView extends ImageView {

    public enum CropMode {RATIO_1_1}

    public enum Rotation {
        ROTATE_90D(90);

        private final int degrees;

        Rotation(int degrees) {
            this.degrees = degrees;
        }
    }

    private CropMode cropMode;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
    }

    public void rotate(Rotation rotation) {
        Bitmap bitmap = currentBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation.degrees);
        // The filter flag smooths the resampled pixels; a 90 degree turn swaps the sides, so 400
        // by 300 becomes 300 by 400.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedBitmap() {
        Bitmap bitmap = currentBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (cropMode == CropMode.RATIO_1_1) {
            width = height = Math.min(width, height);
        }
        // For example, 400 by 300 gives a side of 300 and offsets of 50 and 0, so columns 50 to
        // 349 are kept. With no crop mode the offsets are 0 and the whole bitmap is returned.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    private Bitmap currentBitmap() {
        return ((BitmapDrawable) getDrawable()).getBitmap();
    }
}
