/*
 * Computes and applies image downscaling in two stages. decodeScaled reads only the file's bounds,
 * then decodes the file subsampled by calculateSampleSize. scaleBitmap redraws an in-memory bitmap
 * to exact target dimensions by combining two rectangles. calculateCropRect picks the centered
 * source region for CROP, or the whole image for FIT. calculateFitRect picks the output box: the
 * full target for CROP, or an aspect-preserving box for FIT. All methods assume positive maxWidth
 * and maxHeight.
 */
package photo.on.quotes.quotesonphoto.jsutilframework.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapScaler {

    /**
     * Types of scaling
     */
    public enum ScaleType {
        /**
         * Scale down beyond target width and height and crop the overlapping area
         */
        CROP,
        /**
         * Scale down within target width and height to maintain aspect ratio
         */
        FIT
    }


    // decode image with scaling
    public static Bitmap decodeScaled(String sourcePath, int maxWidth, int maxHeight, ScaleType scaleType) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without allocating pixels. The flag
        // must be cleared before the second decode, or no bitmap would come back.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        options.inJustDecodeBounds = false;
        // An integer sample size only approximates the target, so the decoded image can still
        // exceed maxWidth or maxHeight. A result of 0 or 1, as for a source smaller than the
        // target, decodes at full size.
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight, scaleType);
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(sourcePath, options);
    }

    // scale and keep centered based on scaling type
    public static Bitmap scaleBitmap(Bitmap source, int maxWidth, int maxHeight, ScaleType scaleType) {
        // For CROP, the source is cut to the target aspect and stretched over the whole target.
        // For FIT, the whole source is drawn into a box with the source's own aspect, so a smaller
        // source is enlarged.
        Rect srcRect = calculateCropRect(source.getWidth(), source.getHeight(), maxWidth, maxHeight, scaleType);
        Rect dstRect = calculateFitRect(source.getWidth(), source.getHeight(), maxWidth, maxHeight, scaleType);
        Bitmap result = Bitmap.createBitmap(
                dstRect.width(),
                dstRect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // FILTER_BITMAP_FLAG filters the pixels while the source is resized, instead of sampling
        // the nearest pixel.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, srcRect, dstRect, paint);
        return result;
    }

    // sample size from the ratio of source to target along the side chosen by the scaling type
    public static int calculateSampleSize(int width, int height, int maxWidth, int maxHeight, ScaleType scaleType) {
        // FIT divides along the side that limits the fit, and CROP along the other side, so the
        // decoded image still covers the target. Example: 4000x3000 into 1000x1000 has aspect 1.33
        // > 1, giving 4000/1000 = 4 for FIT and 3000/1000 = 3 for CROP.
        if (scaleType == ScaleType.FIT) {
            return ((float) width / height > (float) maxWidth / maxHeight) ?
                    width / maxWidth :
                    height / maxHeight;
        }
        return ((float) width / height > (float) maxWidth / maxHeight) ?
                height / maxHeight :
                width / maxWidth;
    }

    // crop selected area from bitmap that matches the required dimension
    public static Rect calculateCropRect(int width, int height, int maxWidth, int maxHeight, ScaleType scaleType) {
        // Example: 4000x3000 with a 1000x500 target (aspect 2.0) is relatively taller than the
        // target. So cropHeight = 4000 / 2.0 = 2000 and marginY = 500, which keeps rows 500 to
        // 2500.
        if (scaleType == ScaleType.CROP) {
            float targetAspect = (float) maxWidth / maxHeight;
            if ((float) width / height > targetAspect) {
                int cropWidth = (int) (height * targetAspect);
                int marginX = (width - cropWidth) / 2;
                return new Rect(marginX, 0, cropWidth + marginX, height);
            }

            int cropHeight = (int) (width / targetAspect);
            int marginY = (height - cropHeight) / 2;
            return new Rect(0, marginY, width, cropHeight + marginY);
        }
        return new Rect(0, 0, width, height);
    }

    // destination area that keeps the source aspect ratio inside the required dimension
    public static Rect calculateFitRect(int width, int height, int maxWidth, int maxHeight, ScaleType scaleType) {
        // Example: 4000x3000 into 1000x1000 is wider than the target, so the box is 1000 wide and
        // 1000 / 1.33 = 750 high. CROP always gets the whole target.
        if (scaleType == ScaleType.FIT) {
            float sourceAspect = (float) width / height;
            if (sourceAspect > (float) maxWidth / maxHeight) {
                return new Rect(0, 0, maxWidth, (int) (maxWidth / sourceAspect));
            }
            return new Rect(0, 0, (int) (maxHeight * sourceAspect), maxHeight);
        }
        return new Rect(0, 0, maxWidth, maxHeight);
    }
}
