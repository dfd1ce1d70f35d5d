/*
 * Paged follower or following list. onCreate reads the list kind and the profile id, binds the
 * shared users list to a UserListAdapter and asks for the first page. A scroll listener asks for
 * the next page when the last row becomes visible. loadUsers and showUsers share the loading flag,
 * which keeps at most one request in flight.
 */
package photo.on.quotes.quotesonphoto.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.post.adapter.UserListAdapter;
import photo.on.quotes.quotesonphoto.post.model.UserList;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;

import status.jokes.shayari.on.photo.R;

/**
 * Followers (showFollowersOrFollowings 1) or following (2) of other_user_id. Pages are asked by
 * max_id: 0 first, then the user id of the last row, when the list is scrolled to its end.
 */
public class UsersListActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list object, so adding to it and then notifying is how new rows
     * appear.
     */
    private List<UserList> users = new ArrayList<>();
    private UserListAdapter adapter;
    private int followerFollowing;
    private int otherUserId;
    /**
     * True while a page is loading, and stays true after an empty page so no more are asked.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_list);
        // Missing extras give 1 (followers) and user id 0.
        followerFollowing = getIntent().getIntExtra("showFollowersOrFollowings", 1);
        otherUserId = getIntent().getIntExtra("other_user_id", 0);

        RecyclerView recyclerView = findViewById(R.id.rvUsers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserListAdapter(this, users);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 18 rows loaded and position 17 visible, 17 >= 17 asks for the page
                // after the user id of row 17. An empty list never triggers this, so an empty
                // first page loads nothing more.
                if (!loading && !users.isEmpty() && layoutManager.findLastVisibleItemPosition() >= users.size() - 1) {
                    loadUsers(users.get(users.size() - 1).getUser_id());
                }
            }
        });

        loadUsers(0);
    }

    @SuppressLint("CheckResult")
    private void loadUsers(int maxId) {
        // Set before the request so that further scroll events don't start a second one.
        loading = true;
        MyApplication.getInstance().getApiEndpoint()
                .getOtherUserList(AuthUtils.getUserId(), otherUserId, maxId, followerFollowing, 18)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moreUsers -> showUsers(maxId, moreUsers), error -> {
                    // Cleared on error, so the next scroll to the end retries the same max_id.
                    loading = false;
                    NetworkUtils.handleError("GET_OTHER_USER_LIST", error);
                });
    }

    private void showUsers(int maxId, List<UserList> moreUsers) {
        if (moreUsers != null && !moreUsers.isEmpty()) {
            users.addAll(moreUsers);
            adapter.notifyDataSetChanged();
            loading = false;
        } else if (maxId == 0) {
            // Only an empty first page shows the toast; an empty later page just ends paging
            // silently.
            GeneralUtils.showToast("No User found.");
        }
    }
}
