/*
 * Two independent file helpers: one lists a folder on external storage as a deferred Observable,
 * the other writes a bitmap to internal storage synchronously and returns where it went.
 */
package photo.on.quotes.quotesonphoto.jsutilframework.rx.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.Observable;

public class ImageRepository {

    /**
     * Absolute paths of the files in relativeFolder under external storage, sorted by name so
     * every load lists them in the same order. A missing folder gives an empty list.
     */
    public static Observable<ArrayList<String>> loadImagePaths(String relativeFolder) {
        // fromCallable defers the listing until subscription and runs it on whatever scheduler the
        // caller subscribes on, so the caller chooses the thread.
        return Observable.fromCallable(() -> {
            ArrayList<String> paths = new ArrayList<>();
            File[] files = new File(Environment.getExternalStorageDirectory(), relativeFolder).listFiles();
            if (files != null) {
                // File's natural order compares path strings, so for example 10.jpg sorts before
                // 2.jpg.
                Arrays.sort(files);
                for (File file : files) {
                    paths.add(file.getAbsolutePath());
                }
            }
            return paths;
        });
    }

    /**
     * Writes the bitmap to the app's internal files folder, replacing the previous one, and
     * returns its absolute path, or null when it cannot be written.
     */
    public static String saveToInternalStorage(Bitmap bitmap, Context context) {
        File file = new File(context.getFilesDir(), "cropped_image.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the top of JPEG's 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
