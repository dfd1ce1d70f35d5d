/*
 * Shows a grid of the images saved under Pictures/SharePix and opens GalleryDetailActivity on the
 * one tapped. onCreate attaches an adapter over the empty imagePaths list, shows the progress bar
 * and starts loadImages, which scans the folder on an io thread and returns on the main thread.
 * showImages then either appends the paths and refreshes the grid or shows the no-photo text, and
 * it hides the progress bar in both cases.
 */
package photo.on.quotes.quotesonphoto.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import photo.on.quotes.quotesonphoto.adapters.FileImageAdapter;
import photo.on.quotes.quotesonphoto.analytics.AnalyticsUtils;
import photo.on.quotes.quotesonphoto.firebase.AnalyticsLogger;
import photo.on.quotes.quotesonphoto.jsutilframework.rx.files.ImageRepository;
import photo.on.quotes.quotesonphoto.ui.activity.ToolbarActivity;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NativeAdHelper;

import status.jokes.shayari.on.photo.R;

public class GalleryGridViewActivity extends ToolbarActivity {

    private static final String logTag = "GalleryGridViewActivity";
    /**
     * Built over the imagePaths list object itself; showImages adds to that same list and then
     * calls notifyDataSetChanged so the grid redraws.
     */
    FileImageAdapter adapter;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView noPhotoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);
        GridView gridView = findViewById(R.id.gridView);
        progressBar = findViewById(R.id.progressBar);
        noPhotoText = findViewById(R.id.tvNoPhotoFound);

        adapter = new FileImageAdapter(this, R.layout.grid_item_layout, imagePaths);
        gridView.setAdapter(adapter);
        // Shown before the load starts; showImages hides it on success, on an empty result and on
        // failure alike.
        progressBar.setVisibility(View.VISIBLE);
        loadImages();

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsLogger.logEvent("gal_click_image");
            // send request to gallery detail activity for showing one full size image
            Intent galleryDetailIntent = new Intent(GalleryGridViewActivity.this,
                    GalleryDetailActivity.class);
            // get image path of this clicked position
            String path = (String)parent.getItemAtPosition(position);
            // send this selected image path to gallery detail activity
            galleryDetailIntent.putExtra("image", path);
            // The grid index becomes the detail screen's first page; for example, the first cell
            // sends 0.
            galleryDetailIntent.putExtra("galleryClickedItemPosition", position);
            startActivity(galleryDetailIntent);
        });

        NativeAdHelper.showNativeAd(findViewById(R.id.rlNativeAd),
                true, R.layout.ads_native_unified_card);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Home is handled by onBackPressed, and the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("CheckResult")
    private void loadImages() {
        try {
            ImageRepository.loadImagePaths("Pictures/SharePix")
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(this::onImagesFetched, this::onImagesFailed);
        } catch (Exception e) {
            GeneralUtils.showToast(e.getLocalizedMessage());
            AnalyticsUtils.logEventWithName("error",
                    e.getLocalizedMessage());
            com.crashlytics.android.Crashlytics.log(android.util.Log.DEBUG, "error",
                    e.getLocalizedMessage());
        }
    }

    private void onImagesFetched(ArrayList<String> strings) throws Exception {
        DebugLog.log(logTag,"strings : "+strings.toString());
        showImages(strings);
    }

    /** A failed load says why and shows the empty grid, as an empty folder does. */
    private void onImagesFailed(Throwable e) {
        GeneralUtils.showToast(e.getLocalizedMessage());
        showImages(null);
    }

    private void showImages(ArrayList<String> imagePaths) {
        // A null list from onImagesFailed and an empty folder take the same else branch.
        if(imagePaths != null && imagePaths.size() > 0){
            // Appends to the list the adapter was built on instead of replacing it.
            this.imagePaths.addAll(imagePaths);
            adapter.notifyDataSetChanged();
            DebugLog.log(logTag, "showImages : "+this.imagePaths.toString());
        }else{
            noPhotoText.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }
}
