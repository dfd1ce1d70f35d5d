/*
 * Shows a paged feed of posts in a RecyclerView, with pull-to-refresh and loading as the user
 * scrolls. setupViews builds the adapter over the fragment's posts list, reads an optional page
 * type and user id from the arguments, starts the first load with cursor 0 and adds a scroll
 * listener that asks for the next page using the last item's id. The loading flag keeps
 * scroll-triggered requests from overlapping. showPosts replaces the list on a first page and
 * appends otherwise, passing each page through insertAdItems to add an ad row. A native-ad
 * listener refreshes the adapter once an ad is ready, and every request is tracked so onStop can
 * drop pending ones.
 */
package photo.on.quotes.quotesonphoto.post.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.analytics.AnalyticsUtils;
import photo.on.quotes.quotesonphoto.imageeditor.EditorActivity;
import photo.on.quotes.quotesonphoto.post.adapter.PostAdapter;
import photo.on.quotes.quotesonphoto.post.model.Post;
import photo.on.quotes.quotesonphoto.ui.activity.MainActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.DeviceUtils;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;

import status.jokes.shayari.on.photo.R;

import com.ads.listener.AdListener;
import com.ads.AdManager;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment implements AdListener {

    private SwipeRefreshLayout swipeContainer;
    /**
     * The same list instance is given to the adapter, so changes here show up after
     * notifyDataSetChanged.
     */
    private List<Post> posts;
    private PostAdapter postAdapter;
    private String TAG = "HomeFragment";
    private TextView noPostText;
    private LinearLayout loadMoreLayout;
    /**
     * True from a scroll-triggered request until a non-empty page or an error arrives. An empty
     * later page leaves it true, so scrolling asks for no further pages.
     */
    private boolean loading = false;
    /**
     * Stays 1 unless the arguments carry a postPageType above 0.
     */
    private int postPageType = 1;
    private int otherUserId = 0;

    /**
     * Every request is added here so that onStop can release all that are still pending.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Becomes true the first time onAdLoaded runs, after which the listener is not added again.
     */
    private boolean isRegistered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post, container, false);
        setupViews(rootView);
        return rootView;
    }

    private void setupViews(final View rootView) {
        AnalyticsUtils.logEvent("tab_post");

        final Activity activity = getActivity();
        // Without an activity nothing else is set up, including the first load.
        if (activity == null) {
            return;
        }

        RecyclerView rvPosts = rootView.findViewById(R.id.rvPosts);
        loadMoreLayout = rootView.findViewById(R.id.llLoadMore);
        noPostText = rootView.findViewById(R.id.tvNoPostFound);

        posts = new ArrayList<>();
        postAdapter = new PostAdapter(getContext(), getActivity(), posts);
        rvPosts.setAdapter(postAdapter);
        // Called after the adapter is set, because it may call notifyDataSetChanged on it.
        registerWithTracker();

        ((SimpleItemAnimator) rvPosts.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off and then the animator is removed entirely, so
        // refreshes redraw rows without animation.
        rvPosts.setItemAnimator(null);

        // Both arguments are read only when postPageType is above 0; otherwise the defaults 1 and
        // 0 are kept.
        if(getArguments() != null && getArguments().getInt("postPageType") > 0) {
            this.postPageType = getArguments().getInt("postPageType");
            this.otherUserId = getArguments().getInt("otherUserId");
        }

        swipeContainer = rootView.findViewById(R.id.srlPostSwipeContainer);
        // Pull-to-refresh reloads with cursor 0, which makes showPosts clear the list first.
        swipeContainer.setOnRefreshListener(this::onRefresh);

        loadPosts(0);

        final LinearLayoutManager layoutManager = ((LinearLayoutManager) rvPosts.getLayoutManager());
        rvPosts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Despite its name this holds the total item count. With 20 items and last visible
                // position 18, 20 <= 20 starts a load; at position 17, 20 <= 19 does not.
                int firstItemPosition = layoutManager.getItemCount();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();

                if (!loading && (firstItemPosition <= lastItemPosition + 2)) {
                    // The cursor is the id of the last item. An ad row copies the id of the post
                    // before it, so even then a real post id is sent.
                    int lastPostId = posts.get(posts.size() - 1).getId();
                    loadPosts(lastPostId);
                    // Set right after subscribing; the result is delivered later on the main
                    // thread, so this happens before any callback can reset it.
                    loading = true;
                }
            }
        });

        rootView.findViewById(R.id.llPostInteresting).setOnClickListener(v -> openEditor(activity, v));
    }

    @Override
    public void onStop() {
        super.onStop();

        // clear() disposes the pending requests but leaves the container usable, so later loads
        // can still be added.
        if(!disposables.isDisposed()) {
            disposables.clear();
        }
    }

    private void onRefresh() {
        loadPosts(0);
    }

    private static void openEditor(Activity activity, View view) {
        Intent intent = new Intent(activity, EditorActivity.class);
        activity.startActivity(intent);
    }

    private void loadPosts(int lastPostId) {
        int userId = AppPrefs.getInt("user_id");
        int languageId = AppPrefs.getInt("appLanguage");

        DebugLog.log(TAG, "userId => " + userId);

        // Shown for every load, refreshes included; showPosts or onPostsError hides it again.
        loadMoreLayout.setVisibility(View.VISIBLE);
        Disposable disposable = MyApplication.getInstance().getApiEndpoint().getPosts(lastPostId, languageId, postPageType, userId, otherUserId, 18)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(posts -> onPostsSuccess(lastPostId, posts), throwable -> onPostsError(throwable));

        disposables.add(disposable);
    }

    private void onPostsSuccess(int lastPostId, List posts) throws Exception {
        showPosts(lastPostId, posts);
    }

    private void onPostsError(Throwable throwable) throws Exception {

        // All three pieces of loading state are reset, so a later scroll or refresh can try again.
        loadMoreLayout.setVisibility(View.GONE);
        swipeContainer.setRefreshing(false);
        loading = false;

        NetworkUtils.handleError("GET_POSTS", throwable);
    }

    @SuppressLint("CheckResult")
    private void showPosts(final int lastPostId, final List<Post> morePosts) {
        loadMoreLayout.setVisibility(View.GONE);
        noPostText.setVisibility(View.GONE);
        swipeContainer.setRefreshing(false);

        // A non-empty first page replaces the list and a later page is appended; either way
        // loading is released.
        if(morePosts != null && morePosts.size() > 0) {
            if(lastPostId == 0) posts.clear();
            posts.addAll(insertAdItems(morePosts));
            postAdapter.notifyDataSetChanged();
            loading = false;
        } else if(lastPostId == 0) {
            GeneralUtils.showMessage(loadMoreLayout, "No Post found.");
            noPostText.setVisibility(View.VISIBLE);
        } else {
            GeneralUtils.showMessage(loadMoreLayout, "No More Post found.");
        }
    }

    /**
     * With ads on, returns a new list with a placeholder row after index 2; a page of fewer than 3
     * posts gets none. For 10 posts this gives 11 items, the placeholder at index 3 carrying the
     * id of the post at index 2. With ads off, the page is returned as is.
     */
    private List<Post> insertAdItems(final List<Post> morePosts) {
        if (DeviceUtils.isAdsEnabled()) {
            List<Post> posts = new ArrayList<>();
            // an ad placeholder post (model id 1) goes after the third post
            int postData = morePosts.size();
            for (int i = 0; i < postData; i++) {
                int q2aPostItemId = morePosts.get(i).getId();
                posts.add(morePosts.get(i));
                if (i == 2) {
                    Post postItem = new Post();
                    postItem.setId(q2aPostItemId);
                    postItem.setModelId(1);
                    posts.add(postItem);
                }
            }
            return posts;
        }
        return morePosts;
    }

    private void registerWithTracker() {
        // Does nothing unless the ad manager, the ad helper and a native ad all exist and ads are
        // enabled.
        if (AdManager.getInstance() == null || MainActivity.getAdHelper() == null || AdManager.getInstance().getNativeAd() == null || !DeviceUtils.isAdsEnabled()) {
            return;
        }

        // An ad that is already loaded only needs the adapter redrawn; otherwise the fragment
        // waits for onAdLoaded.
        if (AdManager.getInstance().getNativeAd().isLoaded()) {
            postAdapter.notifyDataSetChanged();
        } else {
            if(!isRegistered) {
                AdManager.getInstance().addListener(getClass().getName(), this);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        // Handles only the first call: it removes the listener, then reruns registerWithTracker,
        // which now finds the ad loaded and refreshes the adapter.
        if(!isRegistered) {
            isRegistered = true;
            if(AdManager.getInstance() != null) {
                AdManager.getInstance().removeListener(getClass().getName());
            }
            registerWithTracker();
        }
    }

    @Override
    public void onDestroyView() {
        // The ad helper outlives this view, so a registration still waiting for an ad goes with it.
        if (AdManager.getInstance() != null) {
            // Uses the same class-name key that addListener used.
            AdManager.getInstance().removeListener(getClass().getName());
        }
        super.onDestroyView();
    }
}
