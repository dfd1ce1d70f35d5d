/*
 * Loads an image file at no more than maxWidth by maxHeight. It decodes with FIT subsampling, then
 * redraws with FIT only when the integer sample size left the image too large. Any failure,
 * including a failed decode or running out of memory, returns null.
 */
package photo.on.quotes.quotesonphoto.jsutilframework.utils.image;

import android.graphics.Bitmap;

import photo.on.quotes.quotesonphoto.util.DebugLog;

public class BitmapShrinker {


    public static Bitmap shrinkBitmap(String path, int maxWidth, int maxHeight) {
        try {
            DebugLog.log("BitmapUtils", "shrinkBitmap=> " + path + " , " + maxWidth + " , " + maxHeight);
            Bitmap scaledBitmap = BitmapScaler.decodeScaled(path, maxWidth, maxHeight, BitmapScaler.ScaleType.FIT);

            // Example: 4000x3000 into 1500x1500 samples by 2 to 2000x1500. That is still too wide,
            // so it is redrawn to 1500x1125.
            return scaledBitmap.getWidth() > maxWidth || scaledBitmap.getHeight() > maxHeight
                    ? BitmapScaler.scaleBitmap(scaledBitmap, maxWidth, maxHeight, BitmapScaler.ScaleType.FIT)
                    : scaledBitmap;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

}
