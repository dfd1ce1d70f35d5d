/*
 * Shows one post whose id comes from the "post_id" int extra, and closes at once if that extra is
 * absent. onCreate hands off to initViews, which looks up the views, sets this activity as their
 * click listener and calls loadPost. loadPost fetches the post on an I/O thread and delivers it on
 * the main thread to bindPost, which fills every view and stores the post. Until then the post
 * field is null, so sharing shows a toast, while like, bookmark and comments work from postId
 * alone. Bookmarking needs a login and updates the bookmark icon from the server's answer.
 */
package photo.on.quotes.quotesonphoto.post.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.squareup.picasso.Picasso;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.glide.GlideApp;
import photo.on.quotes.quotesonphoto.model.IsInsertModel;
import photo.on.quotes.quotesonphoto.post.model.Post;
import photo.on.quotes.quotesonphoto.ui.activity.BaseActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.util.ConnectionUtils;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.FileUtils;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;
import photo.on.quotes.quotesonphoto.util.PostUtils;

import status.jokes.shayari.on.photo.R;

public class PostActivity extends BaseActivity implements View.OnClickListener {

    TextView creatorName, postTime, likeCount, commentsCount;
    ImageView creatorPhoto, likeIcon, bookmarkIcon;
    CardView likeCard, commentsCard, shareCard;
    private ImageView postImage;
    private WebView descriptionView;
    private TextView loadAllComments;
    /**
     * Set in onCreate from the intent and passed with every request and click action.
     */
    private int postId = 0;
    /**
     * Null until bindPost runs, and the share action checks for that.
     */
    private Post post;
    private String tag = PostActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        // Without the extra no post can be requested, so the activity finishes before any view
        // lookup or network call.
        if(getIntent().hasExtra("post_id")) {
            postId = getIntent().getIntExtra("post_id", 0);
            initViews();
        } else {
            DebugLog.log(tag, "Intent does not have Post ID, So going to close it.");
            finish();
        }
    }

    /**
     * INITIALISE THE VIEWS
     */
    private void initViews() {

        creatorPhoto = findViewById(R.id.ivCreatorPhoto);
        creatorName = findViewById(R.id.tvCreatorName);
        postTime = findViewById(R.id.tvPostTime);
        loadAllComments = findViewById(R.id.tvPostLoadAllComments);
        likeIcon = findViewById(R.id.ivPostLike);
        bookmarkIcon = findViewById(R.id.ivPostBookmark);
        likeCount = findViewById(R.id.tvPostLikeCount);
        commentsCount = findViewById(R.id.tvPostCommentsCount);
        likeCard = findViewById(R.id.cvPostLike);
        commentsCard = findViewById(R.id.cvPostComments);
        shareCard = findViewById(R.id.cvPostShare);
        postImage = findViewById(R.id.ivPostImage);
        descriptionView = findViewById(R.id.wvPostDescription);

        bookmarkIcon.setOnClickListener(this);
        likeCard.setOnClickListener(this);
        commentsCard.setOnClickListener(this);
        shareCard.setOnClickListener(this);
        loadAllComments.setOnClickListener(this);

        // The action bar can be absent, hence the check; the up arrow it enables is handled
        // through android.R.id.home in onOptionsItemSelected.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs after the listeners are set, so the buttons can be tapped before the response
        // arrives.
        loadPost();
    }

    @SuppressLint("CheckResult")
    private void loadPost() {
        int userId = AppPrefs.getInt("user_id");
        // The request runs on an I/O thread and bindPost runs on the main thread, so it may touch
        // views. The returned Disposable is not kept, hence the suppressed CheckResult lint.
        MyApplication.getInstance().getApiEndpoint().getPost(postId, userId, 18)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::bindPost, PostActivity::onLoadPostError);
    }

    /**
     * On failure the views keep their layout defaults; the error is only passed to NetworkUtils
     * under the "GET_POSTS" tag.
     */
    private static void onLoadPostError(Throwable throwable) throws Exception {
        NetworkUtils.handleError("GET_POSTS", throwable);
    }

    private void bindPost(Post post) {

        String creatorImageUrl = AppPrefs.resolveUserImageUrl(post.getPhoto_url());

        this.post = post;

        // With an empty URL creatorPhoto keeps its layout image. Otherwise Picasso shows
        // profilepic while loading and on failure, and scales the photo to 125 by 125 with a
        // center crop.
        if(!ConnectionUtils.isNullOrEmpty(creatorImageUrl)) {
            Picasso.get()
                    .load(creatorImageUrl)
                    .placeholder(R.drawable.profilepic)
                    .error(R.drawable.profilepic)
                    .resize(125, 125)
                    .centerCrop()
                    .into(creatorPhoto);
        }

        if(!ConnectionUtils.isNullOrEmpty(post.getName())) {
            creatorName.setText(post.getName());
            creatorName.setVisibility(View.VISIBLE);
        } else {
            creatorName.setVisibility(View.GONE);
        }

        postTime.setText(PostUtils.formatDate(post.getUpdated_at()));

        // post types 3 and 7 show no separate image
        if(post.getType() != 3 && post.getType() != 7) {
            // For other types the image comes through Glide: a 10% size thumbnail is shown first,
            // then the full image cross-fades in. For types 3 and 7 the image view's visibility is
            // left as the layout sets it.
            if(!ConnectionUtils.isNullOrEmpty(post.getImage())) {
                GlideApp.with(this)
                        .load(PostUtils.getPostImageUrl(post.getImage()))
                        .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .thumbnail(0.1f)
                        .into(postImage);

                postImage.setVisibility(View.VISIBLE);
            }
            else {
                postImage.setVisibility(View.GONE);
            }
        }

        // The description is wrapped into an HTML page by GeneralUtils and loaded with no base
        // URL; an empty one hides the WebView.
        if(!ConnectionUtils.isNullOrEmpty(post.getDescription())) {
            descriptionView.loadDataWithBaseURL(null, GeneralUtils.buildHtmlContent(post.getDescription()), "text/html", "UTF-8", null);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // A null comments_count hides the "load all comments" link, and the counter below then
        // shows "0".
        if(post.getComments_count() != null) {
            String strLoadComments = getString(R.string.load_all_comments, post.getComments_count().getComment_count());
            loadAllComments.setText(strLoadComments);

            loadAllComments.setVisibility(View.VISIBLE);
        } else {
            loadAllComments.setVisibility(View.GONE);
        }

        // Any value above 0 means bookmarked; 0 or a negative value shows the plain icon.
        if(post.getHas_user_bookmarked() > 0) {
            bookmarkIcon.setImageResource(R.drawable.post_bookmarked);
        } else {
            bookmarkIcon.setImageResource(R.drawable.post_bookmark);
        }

        if(post.getHas_user_upvote() > 0) {
            likeIcon.setImageResource(R.drawable.post_liked);
        } else {
            likeIcon.setImageResource(R.drawable.post_like);
        }

        // Defaults to "0" when the server sends no count object; a count of 5 becomes "5".
        String upvotesCount = "0";
        if(post.getUpvotes_count() != null) {
            upvotesCount = "" + post.getUpvotes_count().getUpvotes_count();
        }
        likeCount.setText(upvotesCount);

        String commentCount = "0";
        if(post.getComments_count() != null) {
            commentCount = "" + post.getComments_count().getComment_count();
        }
        commentsCount.setText(commentCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivPostBookmark:
                markPostFavourite();
                break;

            case R.id.cvPostLike:
                // The count and icon views are handed over so PostUtils can update them itself.
                PostUtils.upvotePost(this, postId, likeCount, likeIcon, null);
                break;

            case R.id.cvPostComments:
            case R.id.tvPostLoadAllComments:
                // Both the comments card and the "load all comments" link open the same comments
                // screen for this post.
                PostUtils.openComments(postId, 0);
                break;

            case R.id.cvPostShare:
                if (post != null) {
                    // Shares the image view together with the description text; before bindPost
                    // has run there is nothing to share.
                    FileUtils.shareViewOrText(this, postImage, post.getDescription());
                } else {
                    GeneralUtils.showToast("Nothing for Sharing");
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // The superclass is called even after the home arrow is handled, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("CheckResult")
    void markPostFavourite() {
        DebugLog.log(tag, "markPostFavourite =====>");
        // The bookmark request is sent only when AuthUtils.requireLogin returns true; otherwise
        // nothing else happens here.
        if (AuthUtils.requireLogin(this, 124)) {
            int userId = AppPrefs.getInt("user_id");
            MyApplication.getInstance().getApiEndpoint().markPostFavourite(userId, postId, 18)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(isInsertModel -> onFavouriteResult(isInsertModel), PostActivity::onUpvoteError);
        }
    }

    /**
     * Shows the server's message, then sets the icon from is_insert: above 0 means bookmarked, -1
     * means removed. A value of 0 or any other negative leaves the icon unchanged.
     */
    private void onFavouriteResult(IsInsertModel isInsertModel) throws Exception {
        GeneralUtils.showToast(isInsertModel.getMessage());

        if(isInsertModel.getIs_insert() > 0) {
            bookmarkIcon.setImageResource(R.drawable.post_bookmarked);
        } else if(isInsertModel.getIs_insert() == -1){
            bookmarkIcon.setImageResource(R.drawable.post_bookmark);
        }
    }

    /**
     * Errors are reported under the "UPVOTE_POST" tag, though this one serves the bookmark
     * request.
     */
    private static void onUpvoteError(Throwable throwable) throws Exception {
        NetworkUtils.handleError("UPVOTE_POST", throwable);
    }
}
