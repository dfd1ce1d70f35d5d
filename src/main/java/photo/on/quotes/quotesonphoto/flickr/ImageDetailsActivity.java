/*
 * Shows one image, loaded with Picasso from the "url" intent extra, and offers two actions.
 * Cropping sends the current image location to CropPhotoActivity with request code 21, and a
 * successful result replaces the shown image with the cropped file. Using the image as background
 * captures the ImageView as an image and opens EditorActivity with the resulting URI, so the
 * editor gets whatever is displayed at that moment. Opening the screen and each action log an
 * analytics event.
 */
package photo.on.quotes.quotesonphoto.flickr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import photo.on.quotes.quotesonphoto.firebase.AnalyticsLogger;
import photo.on.quotes.quotesonphoto.imageeditor.CropPhotoActivity;
import photo.on.quotes.quotesonphoto.imageeditor.EditorActivity;
import photo.on.quotes.quotesonphoto.ui.activity.BaseActivity;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.FileUtils;

import status.jokes.shayari.on.photo.R;

//This Activity is used to show Photo Details and use the Photo as Background
public class ImageDetailsActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "ImageDetailsActivity";
    ImageView wvImage;
    /**
     * Starts as the remote URL from the intent and becomes a local file path after a crop, so a
     * second crop passes a path rather than a URL to CropPhotoActivity.
     */
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);

        wvImage = findViewById(R.id.wvImage);

        imageUrl = getIntent().getStringExtra("url");
        loadImageFromUrl(imageUrl);
        setTitle("");
        DebugLog.log(TAG, "imageUrl : " + imageUrl);

        AnalyticsLogger.logEvent("bg_search_open_single");

        findViewById(R.id.tv_background).setOnClickListener(this);
        findViewById(R.id.tv_crop_image).setOnClickListener(this);
    }

    protected void loadImageFromUrl(String url) {
        Picasso.get().
                load(url).
                placeholder(R.drawable.loading)
                .into(wvImage);
    }

    protected void loadImageFromLocalFile(File url) {
        Picasso.get().
                load(url).
                placeholder(R.drawable.loading)
                .into(wvImage);
    }

    /**
     * The captured view, not imageUrl, reaches the editor; here imageUrl is only logged.
     */
    private void useImageAsBackground() {
        DebugLog.log(TAG, "useImageAsBackground : " + imageUrl);

        // Captures the shown image and opens it in the editor
        FileUtils.shareViewAsImage(this, this.wvImage, uri -> {
            Intent intent = new Intent(ImageDetailsActivity.this, EditorActivity.class);
            intent.putExtra("imageUrl", uri.toString());
            startActivity(intent);
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        DebugLog.log(TAG, "onActivityResult : " + requestCode);
        DebugLog.log(TAG, "onActivityResult : " + resultCode);
        DebugLog.log(TAG, "onActivityResult : " + intent);

        if (resultCode == RESULT_OK) {
            // 21 matches the request code used for the crop in onClick; a cancelled or failed
            // result leaves the current image and imageUrl unchanged.
            if (requestCode == 21) {
                imageUrl = intent.getStringExtra("image_path");
                File file = new File(imageUrl);
                loadImageFromLocalFile(file);
            }
        } else {
            DebugLog.log(TAG, "onActivityResult : " + resultCode);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_background:
                AnalyticsLogger.logEvent("bg_search_use_bg");
                useImageAsBackground();
                break;
            case R.id.tv_crop_image:
                AnalyticsLogger.logEvent("bg_search_crop_image");
                Intent intent = new Intent(ImageDetailsActivity.this, CropPhotoActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                startActivityForResult(intent, 21);
                break;
        }
    }

    //Callback that receives the URI of the captured image
    public interface CreateImageUriFromUrl {
        void onUriAvailable(Uri imageURI);
    }
}
