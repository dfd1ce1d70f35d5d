/*
 * Shared UI and file helpers: putting a fragment chosen by a numeric id into a container, showing
 * centred toasts, and saving bitmaps as PNG files under the public Pictures folder, either
 * directly or through an RxJava Observable. It also resolves content URIs to file paths, routes
 * links to a PDF viewer or the in-app browser, and wraps HTML in a page whose colours follow the
 * night-mode flag in AppPrefs.
 */
package photo.on.quotes.quotesonphoto.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.auth.LoginFragment;
import photo.on.quotes.quotesonphoto.auth.ProfileFragment;
import photo.on.quotes.quotesonphoto.ui.activity.BrowserActivity;
import photo.on.quotes.quotesonphoto.ui.fragments.HomeFragment;
import photo.on.quotes.quotesonphoto.ui.fragments.SettingsFragment;

public class GeneralUtils {


    /**
     * Maps fragmentId to a new fragment: 2 is the home screen, 3 the feed HomeFragment from the
     * post.feed package, and 4 settings. 5 gives profile when a positive user_id is stored, and
     * login otherwise. Any other nonzero id falls back to home, and a null context or id 0 returns
     * without changes.
     */
    public static void replaceFragment(Context context, int fragmentId, int containerId, Bundle bundle) {
        DebugLog.log("GeneralUtils", "replaceFragmentWith , fragmentId : " + fragmentId);
        if (context == null || fragmentId == 0) {
            DebugLog.log("GeneralUtils", "Either context => " + context + " , fragmentId => " + fragmentId);
            return;
        }
        Fragment tempFragment;
        // The support fragment manager exists only on AppCompatActivity, so other contexts get a
        // toast instead of a page.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) context;
            FragmentManager supportFragmentManager = compatActivity.getSupportFragmentManager();
            int user_id = AppPrefs.getInt("user_id");
            switch (fragmentId) {
                case 2:
                    tempFragment = new HomeFragment();
                    break;
                case 3:
                    tempFragment = new photo.on.quotes.quotesonphoto.post.feed.HomeFragment();
                    break;
                case 4:
                    tempFragment = new SettingsFragment();
                    break;
                case 5:
                    if (user_id > 0) {
                        tempFragment = new ProfileFragment();
                    } else {
                        tempFragment = new LoginFragment();
                    }
                    break;
                default:
                    tempFragment = new HomeFragment();
            }


            // Arguments are optional; without a bundle the fragment is still shown, with no
            // arguments.
            if (bundle != null) {
                tempFragment.setArguments(bundle);
            } else {
                DebugLog.log("GeneralUtils", "replaceFragmentWith bundle is NULL");
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(containerId, tempFragment);
            // commit schedules the replace rather than running it at once, so the new fragment is
            // not yet attached when this method returns.
            transaction.commit();
        } else {
            showToast("Sorry can not display this page, Source is not appropriate Activity");
        }
    }

    public static void showToast(String message) {
        // Uses the application instance rather than a caller's context, and centres the toast on
        // screen.
        Toast toast = Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        DebugLog.log("GeneralUtils", "showToast=> " + message);
    }

    public static void showMessage(View view, String message) {
        // The view is ignored; the message always goes to a toast.
        showToast(message);
    }


    public static io.reactivex.Observable<String> saveBitmapAsync(final Bitmap bitmap, String folderName) {
        // Nothing is saved until subscription, and the work runs on whatever scheduler the
        // subscriber chooses. When saveBitmap returns null, RxJava 2 refuses it as an item, so the
        // subscriber receives onError instead of a path.
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext(saveBitmap(folderName, bitmap));
            emitter.onComplete();
        });
    }

    public static String saveBitmap(String folderName, Bitmap bitmap) {
        // Names the file IMG_, then yyyyMMdd, an underscore and the time to the second, so a save
        // at 14:05:09 ends in _140509.png. Two saves within the same second share a name, and the
        // later write replaces the earlier file. Returns the absolute path, or null when the
        // folder cannot be made or writing fails.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String format = dateFormat.format(new Date());
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        boolean directoryCreated = true;

        if (!path.exists()) {
            directoryCreated = path.mkdirs();
        }
        if (directoryCreated) {
            String imageName = "IMG_" + format + ".png";
            String fullPath = path.getPath() + File.separator + imageName;
            File imageFile = new File(fullPath);
            FileOutputStream out = null;
            try {
                imageFile.createNewFile();
                out = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                return imageFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.log("GeneralUtils", "Not able to create Image on SD Card");
            } finally {
                // A failed write skips the close above, so the stream is closed here too.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            DebugLog.log("GeneralUtils", "Not able to create Folder on SD Card");
        }
        return null;
    }

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // On KitKat and later the URI is read as a documents-provider URI whose id is split on
        // colons. The second part is matched against the MediaStore image _ID. An id without a
        // colon throws here, and no matching row returns an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String docId = DocumentsContract.getDocumentId(contentUri);
            String[] split = docId.split(":");
            String id = split[1];
            String[] proj = {MediaStore.Images.Media.DATA};
            String selection = MediaStore.Images.Media._ID + "=?";
            String[] selectionArgs = new String[]{id};
            String picturePath = "";
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    proj, selection, selectionArgs, null);

            int columnIndex = cursor.getColumnIndex(proj[0]);
            if (cursor.moveToFirst()) {
                picturePath = cursor.getString(columnIndex);
            }
            cursor.close();
            return picturePath;

        } else {
            return getPathFromLoader(context, contentUri);
        }
    }

    /**
     * Returns null when the loader gives no cursor or the cursor has no row.
     */
    private static String getPathFromLoader(Context context, Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor != null) {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                res = cursor.getString(column_index);
            }
            cursor.close();
        }
        return res;
    }


    public static void openUrl(String url, Context context) {
        DebugLog.log("GeneralUtils", "url : " + url);
        try {
            // Decoding, trimming and the PDF test run in this order. For example, "%20doc.PDF"
            // decodes to " doc.PDF", loses the leading space, and matches ".pdf" after
            // lower-casing, so it goes to ShareUtils.openPdf. URLDecoder also turns "+" into a
            // space.
            String decodedUrl = url;
            try {
                decodedUrl = URLDecoder.decode(url, "UTF-8");
            } catch (IllegalArgumentException notEncoded) {
                // A "%" without two hex digits after it is no escape, so the link stays as written.
            }
            // The two patterns strip ASCII control characters, spaces and the non-breaking space
            // 0xA0 from both ends; trim alone would leave 0xA0 in place.
            decodedUrl = decodedUrl.replaceFirst("^[\\x00-\\x20\\xA0]+", "");
            decodedUrl = decodedUrl.replaceFirst("[\\x00-\\x20\\xA0]+$", "").trim();
            DebugLog.log("GeneralUtils", "decodedUrl : " + decodedUrl);
            if (decodedUrl.toLowerCase().endsWith(".pdf")) {
                ShareUtils.openPdf(context, decodedUrl);
            } else {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("webViewUrl", decodedUrl);
                // The flag lets the browser screen start even when context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static boolean isHttpUrl(String url) {
        // Any string starting with "http" matches, https included; a null url throws.
        return url.startsWith("http");
    }

    public static String buildHtmlContent(String htmlContent) {

        // Default colours are black text on white, and the night-mode preference swaps them. The
        // page loads a font from the app's assets and scales images to the container width. Tables
        // get a green first row and light grey even rows. htmlContent is inserted into the body
        // unescaped.
        String bgColor = "#FFFFFF";
        String textColor = "#000000";
        if (AppPrefs.getBoolean("isNightModeEnable")) {
            textColor = "#FFFFFF";
            bgColor = "#000000";
        }
        DebugLog.log("GeneralUtils", "IS_NIGHT_MODE_ENABLE: " + AppPrefs.getBoolean("isNightModeEnable") + ", ==>bgColor : " + bgColor);
        String myHtml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/desc.TTF\")" +
                "}" +
                "body{" +
                "color:" + textColor + "; " +
                "background-color:" + bgColor + " ;" +
                "font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify;" +
                "}" +
                "img{" +
                "display: inline;" +
                "height: auto;" +
                "max-width: 100%;" +
                "}" +
                "tr:nth-child(even) {background-color: #f2f2f2;}\n" +
                "        tr:nth-child(1) {background: #27ae60;color: #ffffff;}\n" +
                "        td {padding: 6px 12px;}" +
                "</style>" +
                "<head>" +
                "<body>" +
                htmlContent +
                "</body>" +
                "</html>";
        return myHtml;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Dividing by density and multiplying back gives widthPixels again, and adding 0.5 before
        // the int cast rounds to the nearest pixel; for example, 1080 pixels at density 2.75
        // returns 1080.
        return (int) (displayMetrics.widthPixels / displayMetrics.density * displayMetrics.density + 0.5f);
    }

    public static boolean isNullOrEmpty(String s) { return ConnectionUtils.isNullOrEmpty(s); }
}
