/*
 * Lets the user search Flickr for photos and shows the large-size image URLs of the results in a
 * grid. A query comes either from the "searchQueryString" intent extra at start, or from the
 * search field when its right-hand icon is touched or the keyboard search action is pressed. Each
 * search calls the Flickr photo search method through Retrofit and RxJava off the main thread,
 * then builds one image URL per returned photo and hands the list to a grid adapter. The pending
 * request is disposed in onDestroy.
 */
package photo.on.quotes.quotesonphoto.flickr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import photo.on.quotes.quotesonphoto.ui.activity.BaseActivity;
import photo.on.quotes.quotesonphoto.retrofit.MyApiEndpointInterface;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;
import photo.on.quotes.quotesonphoto.util.NativeAdHelper;

import status.jokes.shayari.on.photo.R;

//This Activity is used to search Photo Background from Flickr API
public class FlickrImageSearchActivity extends BaseActivity
        implements View.OnClickListener {

    String TAG = "FlickrImageSearchAct";
    GridView mGridView;
    private ProgressBar mProgressBar;
    private EditText etSearchPhotos;
    private TextView tvNoPhotoFound;
    /** The search in flight, released when the screen is destroyed. */
    private Disposable searchRequest;
    MyApiEndpointInterface apiService;

    /**
     * Size selectors for createPhotoURL: PHOTO_THUMB appends "_q" and PHOTO_LARGE appends "_b";
     * any other value adds no suffix.
     */
    final int PHOTO_THUMB = 1;
    final int PHOTO_LARGE = 2;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flickr_image_search);
        mGridView = (GridView) findViewById(R.id.gridFlickrView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBarFlickr);
        tvNoPhotoFound = (TextView) findViewById(R.id.tvNoPhotoFoundFlickr);
        etSearchPhotos = (EditText) findViewById(R.id.etSearchPhotos);

        // Must run before searchFlickrImages below, which calls through apiService; reversing the
        // order would use a null field.
        initRetrofit();
        Intent intent = getIntent();
        // With no extra, no request is made until the user starts a search.
        if (intent.hasExtra("searchQueryString")) {
            String searchQ = intent.getStringExtra("searchQueryString");
            searchFlickrImages(searchQ);
            etSearchPhotos.setText(searchQ);
        } else {
            DebugLog.log(TAG, "Search Query String is Empty or Null");
        }

        FlickrImageSearchActivity cxt = this;
        etSearchPhotos.setOnTouchListener((v, event) -> {
            final int DRAWABLE_RIGHT = 2;

            // Only the finger lift is checked. The touch counts as a search when its raw X lies
            // within the width of the right compound drawable (index 2 of getCompoundDrawables),
            // measured from the field's right edge. Returning true consumes the event; other
            // touches fall through to normal editing.
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // Touch on the right compound drawable triggers the search
                if(event.getRawX() >= (etSearchPhotos.getRight() - etSearchPhotos.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    cxt.performSearch();
                    return true;
                }
            }
            return false;
        });


        etSearchPhotos.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard search action starts a search; other actions return false, so
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    cxt.performSearch();
                    handled = true;
                }
                return handled;
            }
        });

        findViewById(R.id.ivSearchBgBack).setOnClickListener(this);

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.rlNativeAd);
        NativeAdHelper.showNativeAd(adContainer, true, R.layout.ads_native_unified_card);

    }

    /**
     * Only the exact empty string is rejected with a toast; a query of spaces is sent as typed.
     */
    private void performSearch() {
        String searchQ = etSearchPhotos.getText().toString();

        if (searchQ.equals("")) {
            Toast.makeText(FlickrImageSearchActivity.this, "Please Enter Search Query", Toast.LENGTH_SHORT).show();
        } else {
            searchFlickrImages(searchQ);
        }
    }


    private Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void initRetrofit(){
        apiService = RetrofitFlickrServiceGenerator.createService(MyApiEndpointInterface.class);
    }

    /**
     * The progress bar is shown and the grid and "no photo" text are hidden before the request.
     * Results from an earlier search stay out of sight until this one answers. The call runs on
     * Schedulers.io(), and both callbacks run on the main thread, which the view updates need.
     */
    @SuppressLint("CheckResult")
    public void searchFlickrImages(String searchTerm) {
        mProgressBar.setVisibility(View.VISIBLE);
        tvNoPhotoFound.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);

        DebugLog.log(TAG, "searchTerm : " + searchTerm);

        FlickrImageSearchActivity cxt = this;

        // Each search overwrites searchRequest, so only the most recent subscription is disposed
        // in onDestroy.
        searchRequest = apiService.searchFlickrImages("flickr.photos.search"
                ,"YOUR_FLICKR_API_KEY"
                ,searchTerm
                ,"json"
                ,500
                ,"photos"
                ,1
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    cxt.mProgressBar.setVisibility(View.GONE);
                    // If stat is not "ok", only the progress bar is hidden, so the grid and the
                    // no-results text both stay gone.
                    if (response.getStat().equalsIgnoreCase("ok")) {
                        FlickrPhotos photos = response.getPhotos();
                        // The total is compared as a string, so "0" shows the no-results text and
                        // any other value goes to the adapter.
                        if(photos.getTotal().equalsIgnoreCase("0")){
                            cxt.tvNoPhotoFound.setVisibility(View.VISIBLE);
                        }else{
                            cxt.setPhotoAdapter(photos.getPhoto());
                        }
                    } else {
                        DebugLog.log(cxt.TAG, "FlickrResponse is not OK");
                    }
                }, error -> {
                    // On error the grid stays hidden as well; reporting is left to
                    // NetworkUtils.handleError under the tag "GET_CONTENT_LIST".
                    cxt.mProgressBar.setVisibility(View.GONE);
                    NetworkUtils.handleError("GET_CONTENT_LIST", error);
                });
    }


    /**
     * Reads the first item for logging, so it expects a non-empty list; it is called only when the
     * response total is not "0".
     */
    private void setPhotoAdapter(List<FlickrPhoto> items) {
        DebugLog.log(TAG, "setPhotoAdapter : " + items.get(0));
        DebugLog.log(TAG, "setPhotoAdapter : " + items.get(0).getServer());

        int len = items.size();

        ArrayList<String> imgUrlList = new ArrayList<>();

        for (int n = 0; n < len; n++) {
            // Every result uses the large size, so the grid receives "_b" URLs.
            String photoUrl = createPhotoURL(PHOTO_LARGE, items.get(n));
            DebugLog.log(TAG, n + "--->" + photoUrl);
            imgUrlList.add(photoUrl);
        }
        showImages(imgUrlList);
    }

    private String createPhotoURL(int id, FlickrPhoto data) {
        // For example, with server "7", id "42" and secret "ab", the part after the farm's base
        // URL is "7/42_ab", which becomes "7/42_ab_b.jpg" for PHOTO_LARGE.
        String url = AppPrefs.getFlickrPhotoUrl(data.getFarm()) + data.getServer() + "/" + data.getId() + "_" + data.getSecret();

        switch (id) {
            case PHOTO_THUMB:
                url += "_q";
                break;
            case PHOTO_LARGE:
                url += "_b";
                break;
            default:
                break;
        }
        url += ".jpg";
        DebugLog.log(TAG, "createPhotoURL ==> " + url);
        return url;
    }


    /**
     * A new adapter replaces any earlier one, so results from a previous search are dropped; the
     * grid is made visible only here.
     */
    private void showImages(ArrayList<String> imageUrls) {
        FlickrGridViewAdapter adapter =
                new FlickrGridViewAdapter(FlickrImageSearchActivity.this, R.layout.grid_item_layout, imageUrls);
        mGridView.setAdapter(adapter);
        mGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivSearchBgBack) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy() stops a late response from updating views of a
        // destroyed activity; the null check covers a screen closed before any search started.
        if (searchRequest != null) {
            searchRequest.dispose();
        }
        super.onDestroy();
    }
}
