/*
 * Shows the saved images of Pictures/SharePix full screen in a swipeable pager that opens on the
 * image tapped in the grid screen. onCreate reads the tapped index from the intent, then loads the
 * image paths on an io thread and receives them on the main thread. onImagesLoaded stores the
 * paths in the static images list and only then calls setupPager, because the adapter counts that
 * list and each GalleryItemFragment looks up its own path in it by index. Each page shows one
 * image with buttons to share it, post it in the app, or open it in the editor.
 */
package photo.on.quotes.quotesonphoto.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import photo.on.quotes.quotesonphoto.analytics.AnalyticsUtils;
import photo.on.quotes.quotesonphoto.jsutilframework.rx.files.ImageRepository;
import photo.on.quotes.quotesonphoto.ui.activity.BaseActivity;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NativeAdHelper;
import photo.on.quotes.quotesonphoto.util.PostUtils;
import photo.on.quotes.quotesonphoto.util.ShareUtils;
import photo.on.quotes.quotesonphoto.imageeditor.EditorActivity;

import status.jokes.shayari.on.photo.R;

public class GalleryDetailActivity extends BaseActivity {

    /**
     * Index of the page to open first; it stays -1 when the launching intent carries no
     * "galleryClickedItemPosition" extra.
     */
    private int clickedPosition = -1;

    /**
     * Static so the static nested GalleryItemFragment can read it without a reference to the
     * activity; onImagesLoaded replaces the whole list rather than adding to it.
     */
    static ArrayList<String> images = new ArrayList<>();
    private String logTag = "GalleryDetailActivity";


    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        clickedPosition = getIntent().getIntExtra("galleryClickedItemPosition", -1);

        try {
            // subscribeOn runs the folder scan on an io thread and observeOn delivers the result
            // on the main thread, where setupPager may touch views; failures during the load reach
            // onLoadError, while the catch below only sees exceptions thrown while the chain is
            // being built.
            ImageRepository.loadImagePaths("Pictures/SharePix")
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(this::onImagesLoaded,
                            this::onLoadError);
        } catch (Exception e) {
            e.printStackTrace();
            GeneralUtils.showToast(e.getLocalizedMessage());
            AnalyticsUtils.logEventWithName("error",
                    e.getLocalizedMessage());
            com.crashlytics.android.Crashlytics.log(android.util.Log.DEBUG, "error",
                    e.getLocalizedMessage());
        }

    }

    /**
     * Only logs, so after a failed load no adapter is set and the pager shows no pages.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        DebugLog.log(logTag,"onError Called : "+throwable.getLocalizedMessage());
    }

    private void onImagesLoaded(ArrayList<String> imagesPaths) throws Exception {
        DebugLog.log(logTag,"imagesPaths : "+imagesPaths.toString());
        // Must happen before setupPager, since getCount and every page fragment read this field.
        images = imagesPaths;
        setupPager();
    }

    private void setupPager() {
        // Get ViewPager from layout
        ViewPager pager = findViewById(R.id.container);
        // Set ViewPager adapterItem so pages can be shown
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Example: tapping the third grid cell sends 2, so the pager opens on the third image; the
        // index lines up because the grid screen loads the same folder through the same
        // ImageRepository call.
        pager.setCurrentItem(clickedPosition);
    }

    /**
     * One page of the pager: its index arrives through the fragment arguments, and onCreateView
     * binds the image at that index in the shared list along with the three action buttons.
     */
    public static class GalleryItemFragment extends Fragment implements View.OnClickListener{
        ImageView detailImage;
        String imagePath;
        RelativeLayout nativeAdLayout;
        int position = -1;

        String logTag = "GalleryItemFragment";

        public GalleryItemFragment() {
        }

        /**
         * Reading the index here, as soon as newInstance attaches its bundle, sets position before
         * onCreateView runs; Bundle.getInt gives 0 when the key is absent.
         */
        @Override
        public void setArguments(Bundle savedInstanceState) {
            super.setArguments(savedInstanceState);
            position = savedInstanceState.getInt("galleryClickedItemPosition");
        }

        public static GalleryItemFragment newInstance(int position) {
            GalleryItemFragment frag = new GalleryItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("galleryClickedItemPosition", position);
            frag.setArguments(bundle);
            return frag;
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the ViewPager adds the page view to its container
            // itself.
            View view = inflater.inflate(R.layout.fragment_gallery_detail, container, false);
            bindViews(view);
            return view;
        }

        private void bindViews(View view) {
            // Guards against a position at or past the end of the shared list. In that case
            // nothing is bound, and onBackPressed is called on getActivity() when getActivity() is not null.
            if(images.size() > position) {
                detailImage = view.findViewById(R.id.detail_image);
                nativeAdLayout = view.findViewById(R.id.rlNativeAd);
                // Kept in a field so onClick can hand the same path to whichever action is tapped.
                imagePath = images.get(position);
                // Picasso decodes the file off the main thread and sets it into detailImage when
                // it is ready.
                Picasso.get().load(new File(imagePath)).into(detailImage);
                // All three buttons share this fragment as their listener; onClick tells them
                // apart by view id.
                view.findViewById(R.id.shareWithFriends).setOnClickListener(GalleryItemFragment.this);
                view.findViewById(R.id.shareWithThisApp).setOnClickListener(GalleryItemFragment.this);
                view.findViewById(R.id.ivGalleryEditCreation).setOnClickListener(GalleryItemFragment.this);
            }else {
                DebugLog.log(logTag, "dataList size is low from currentItemPosition : "+images.size()+":"+ position);
                if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            // Runs after either branch, so the native ad card is requested for every page.
            NativeAdHelper.showNativeAd(nativeAdLayout, true, R.layout.ads_native_unified_card);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored while getActivity() returns null.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // ShareUtils.shareImage, PostUtils.uploadPostImage and EditorActivity each receive
                // the imagePath bound in bindViews; a view id matching no case does nothing.
                switch (view.getId()) {
                    case R.id.shareWithFriends:
                        ShareUtils.shareImage(activity, imagePath);
                        break;
                    case R.id.shareWithThisApp:
                        PostUtils.uploadPostImage(activity, imagePath);
                        break;
                    case R.id.ivGalleryEditCreation:
                        Intent intent = new Intent(activity, EditorActivity.class);
                        intent.putExtra("imageUrl", imagePath);
                        startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * Builds one page per entry in the shared list. getItem(position) creates the fragment and getCount()
     * returns images.size().
     */
    public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * FragmentStatePagerAdapter destroys off-screen page fragments and keeps only their saved
         * state, so pages are rebuilt through getItem as the user swipes.
         */
        GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment that carries only its index; the path itself is
            // looked up later from the shared list.
            return GalleryItemFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }
}
