/*
 * Background picker screen. onCreate finds the grid and the search box, wires both the button and
 * the keyboard's search action to the same openSearch, then starts loadBackgrounds. The network
 * answer arrives later on the main thread and fills the grid through showBackgrounds. The grid
 * only holds URLs here; what a tap on a cell does is left to ImageGridAdapter.
 */
package photo.on.quotes.quotesonphoto.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.adapters.ImageGridAdapter;
import photo.on.quotes.quotesonphoto.flickr.FlickrImageSearchActivity;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;

import status.jokes.shayari.on.photo.R;

/**
 * The server's latest backgrounds in a grid (a tap opens one in the editor), and a search box that
 * hands its query to FlickrImageSearchActivity.
 */
public class SearchBackgroundActivity extends AppCompatActivity {

    private GridView gridView;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_background);
        gridView = findViewById(R.id.gvBackgrounds);
        etSearch = findViewById(R.id.etSearchBackground);

        findViewById(R.id.btnSearchBackground).setOnClickListener(v -> openSearch());
        // Returning true consumes the keyboard's search action; other actions return false, so the
        // EditText keeps its default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                openSearch();
                return true;
            }
            return false;
        });

        loadBackgrounds();
    }

    /**
     * Id 0 asks for the latest backgrounds. Each element of the answer is an object whose "url" is
     * the image's address.
     */
    @SuppressLint("CheckResult")
    private void loadBackgrounds() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because showBackgrounds touches the GridView. On error the grid stays empty and
        // handleError receives the tag.
        MyApplication.getInstance().getApiEndpoint().getLatestBackground(0, 18)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBackgrounds, error -> NetworkUtils.handleError("GET_BACKGROUND", error));
    }

    /**
     * Keeps the server's order; each element must be an object with a string url.
     */
    private void showBackgrounds(JsonArray backgrounds) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (JsonElement background : backgrounds) {
            imageUrls.add(background.getAsJsonObject().get("url").getAsString());
        }
        // A new adapter replaces any earlier one, so each load shows only its own list.
        gridView.setAdapter(new ImageGridAdapter(this, R.layout.grid_item_layout, imageUrls));
    }

    private void openSearch() {
        // The query is trimmed first, so " sunset " is sent as "sunset" and a blank entry counts
        // as empty.
        String query = etSearch.getText().toString().trim();
        if (query.isEmpty()) {
            GeneralUtils.showToast("Please Enter Search Query");
        } else {
            Intent intent = new Intent(this, FlickrImageSearchActivity.class);
            intent.putExtra("searchQueryString", query);
            startActivity(intent);
        }
    }
}
