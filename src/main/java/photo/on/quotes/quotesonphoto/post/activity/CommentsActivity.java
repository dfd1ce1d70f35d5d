/*
 * Shows the comments on one post, or the replies under one comment, and lets a signed-in user post
 * a text comment with an optional cropped square image. onCreate takes the target id from the
 * intent. initViews sets up the list and loads page 0, and the adapter's load-more callback
 * fetches later pages into the shared commentList. Sending passes a login check and then a
 * multipart upload whose response replaces the shown list. Attaching runs permission check, crop
 * screen, onActivityResult and preview, and imagePath then goes with the next post. Network work
 * runs on the io scheduler and is tracked in requests, which onDestroy disposes.
 */
package photo.on.quotes.quotesonphoto.post.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.post.adapter.CommentAdapter;
import photo.on.quotes.quotesonphoto.post.model.Comment;
import photo.on.quotes.quotesonphoto.ui.activity.BaseActivity;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.util.ConnectionUtils;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;
import photo.on.quotes.quotesonphoto.util.PermissionUtils;
import photo.on.quotes.quotesonphoto.util.ShareUtils;

import status.jokes.shayari.on.photo.R;

public class CommentsActivity extends BaseActivity implements View.OnClickListener {

    ImageView userPicView;
    EditText commentInput;
    ImageView attachImageView, sendView;
    RecyclerView commentsList;
    TextView emptyView,loadingView;
    CommentAdapter adapter;
    View attachedImageContainer;
    ImageView attachedImageView;
    private String logTag = "CommentActivity";
    /**
     * onCreate sets only one of these from the intent and the other stays 0. Both are sent to the
     * server on every load and post, so 0 stands for "no post" or "no parent comment".
     */
    int commentId = 0, postId = 0;
    /**
     * Comments shown so far. showComments appends to or replaces its contents and then notifies
     * the adapter, which was given this list at construction.
     */
    private List<Comment> commentList = new ArrayList<>();
    /**
     * Local file path of the cropped image to attach, or null for a text-only comment. It is set
     * after a successful crop and cleared only after a successful post.
     */
    String imagePath;
    /** Requests in flight, released when the screen is destroyed. */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // post_id is checked first, so an intent carrying both extras loads the post's comments.
        // With neither extra the screen closes before any view is set up.
        if (getIntent().hasExtra("post_id")) {
            postId = getIntent().getIntExtra("post_id", 0);
            initViews();
        } else if (getIntent().hasExtra("comment_id")) {
            commentId = getIntent().getIntExtra("comment_id", 0);
            initViews();
        } else {
            finish();
        }
    }

    private void initViews() {
        userPicView = findViewById(R.id.ivUserPic);
        commentInput = findViewById(R.id.etComment);
        attachImageView = findViewById(R.id.ivAttachedImage);
        attachedImageContainer = findViewById(R.id.attachedImageContainer);
        attachedImageView = findViewById(R.id.attachedImageView);
        sendView = findViewById(R.id.ivCommentSend);
        commentsList = findViewById(R.id.rvComments);
        emptyView = findViewById(R.id.emptyView);
        loadingView = findViewById(R.id.tvCommentLoading);

        attachImageView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        commentsList.setLayoutManager(layoutManager);

        adapter = new CommentAdapter(commentsList, commentList, this, this);
        commentsList.setAdapter(adapter);
        // The load-more callback passes a page number straight into loadComments, so any page
        // arithmetic is the adapter's.
        adapter.setOnLoadMoreListener(this::loadComments);

        // Shows the signed-in user's photo beside the input, cropped to 125 by 125. With no stored
        // URL the avatar view is hidden.
        String userPhotoUrl = AppPrefs.getString("userPhotoUrl");
        if (!ConnectionUtils.isNullOrEmpty(userPhotoUrl)) {
            Picasso.get()
                    .load(userPhotoUrl)
                    .resize(125, 125)
                    .centerCrop()
                    .into(userPicView);
        } else {
            userPicView.setVisibility(View.GONE);
        }

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The first page is index 0. Later pages come only from the adapter's load-more callback.
        loadComments(0);
    }

    @SuppressLint("CheckResult")
    private void loadComments(int currentPage) {
        int userId = AppPrefs.getInt("user_id");
        DebugLog.log(logTag, "postId: " + postId + ",commentId: " + commentId + " userId: " + userId);
        // The request carries both postId and commentId, one of them 0, plus the viewer's id, the
        // page index and a fixed 18.
        Observable<List<Comment>> getCommentObservable = MyApplication.getInstance().getApiEndpoint().getComments(
                userId, postId, commentId, currentPage, 18);
        loadingView.setVisibility(View.VISIBLE);
        // The request runs on the io scheduler and results arrive on the main thread, so both
        // callbacks may touch views. Adding it to requests lets onDestroy cancel a load that would
        // finish after the screen is gone.
        requests.add(getCommentObservable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCommentsLoaded, this::onCommentsLoadError));
    }

    /**
     * A fetched page is appended because the flag is false, so the list grows page by page.
     */
    private void onCommentsLoaded(List<Comment> comments) throws Exception {
        DebugLog.log(logTag, "onCompleted Called => getCommentObservable");
        CommentsActivity.this.showComments(comments, false);
    }

    /**
     * Only the loading label is hidden; the shown list is unchanged and error reporting is left to
     * NetworkUtils.
     */
    private void onCommentsLoadError(Throwable e) throws Exception {
        loadingView.setVisibility(View.GONE);
        NetworkUtils.handleError("GET_COMMENTS", e);
    }

    private void submitComment() {
        // 127 is the login request code handled in onActivityResult
        if (AuthUtils.requireLogin(this, 127)) {
            // Only an exactly empty string is rejected, so text made only of spaces is still sent.
            String comment = commentInput.getText().toString();
            if (comment.equalsIgnoreCase("")) {
                ShareUtils.showMessage(commentInput, R.string.empty_comment);
            } else {
                postComment(comment, postId, commentId);
            }
        }
    }

    /**
     * When append is true the list is cleared first, so the response replaces it; when false the
     * new comments go on the end. A null or empty response leaves the list alone, but the empty
     * label is still refreshed from what the list holds. Example: with 5 comments shown, a post
     * response of 6 leaves 6, and a later page of 4 makes 10.
     */
    private void showComments(List<Comment> comments, boolean append) {

        loadingView.setVisibility(View.GONE);
        if (comments != null && comments.size() > 0) {
            if (append) {
                commentList.clear();
            }
            commentList.addAll(comments);
            adapter.notifyDataSetChanged();
            adapter.resetLoading();
            DebugLog.log(logTag, "mCommentList.size=>" + commentList.size());
        }
        if (commentList != null && commentList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    private void postComment(String message, int postId, int commentId) {

        int userId = AppPrefs.getInt("user_id");

        // The text goes as a plain-text part beside the optional image part.
        RequestBody requestMessage = RequestBody.create(MediaType.get("text/plain"), message);

        Observable<List<Comment>> postCommentObservable;
        // if image selected

        if (imagePath != null) {
            File file = new File(imagePath);

            RequestBody requestFile = RequestBody.create(MediaType.get("*/*"), file);
            MultipartBody.Part imageFile = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

            postCommentObservable = MyApplication.getInstance().getApiEndpoint().postUserComment(
                    userId, postId, commentId,
                    requestMessage, imageFile);
        } else {
            postCommentObservable = MyApplication.getInstance().getApiEndpoint().postUserComment(
                    userId, postId, commentId,
                    requestMessage, null);
        }

        loadingView.setVisibility(View.VISIBLE);
        // Like loads, the post is tracked in requests, so a post still in flight is dropped when
        // the screen is destroyed.
        requests.add(postCommentObservable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCommentPosted, this::onCommentPostError));
    }

    /**
     * The server answers with a comment list, and that list replaces the shown one. Input text,
     * imagePath and the preview are cleared only here, so a failed post keeps them for another
     * try.
     */
    private void onCommentPosted(List<Comment> comments) throws Exception {
        DebugLog.log(logTag, "onCompleted Called;");
        showComments(comments, true);
        commentInput.setText("");
        imagePath = null;
        attachedImageView.setVisibility(View.GONE);
        attachedImageContainer.setVisibility(View.GONE);
    }

    /**
     * The typed text and the attached image stay as they were.
     */
    private void onCommentPostError(Throwable e) throws Exception {
        loadingView.setVisibility(View.GONE);
        NetworkUtils.handleError("POST_COMMENT", e);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ivAttachedImage:
                // 101 is the permission request code; onRequestPermissionsResult does not check
                // it.
                requestStoragePermission(101);
                break;

            case R.id.ivCommentSend:submitComment();
                break;
        }
    }

    /**
     * With read-storage access the crop screen opens at once. Otherwise the answer arrives in
     * onRequestPermissionsResult, which opens the crop screen if access is granted.
     */
    private void requestStoragePermission(int permissionId) {
        if (PermissionUtils.hasReadStoragePermission(this)) {
            DebugLog.log("--", "ReadExternalStorage Permission is already granted");
            startImageCrop();

        } else {
            DebugLog.log("--", "Do not have ReadExternalStorage Permission So going to request Same");
            PermissionUtils.requestReadStoragePermission(this, permissionId);
        }
    }

    /**
     * Opens the cropper with guidelines and a fixed 1:1 aspect ratio. Its result comes back
     * through onActivityResult.
     */
    private void startImageCrop() {
        com.theartofdev.edmodo.cropper.CropImage.activity()
                .setGuidelines(com.theartofdev.edmodo.cropper.CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log(logTag, "requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        Uri imageUri;
        com.theartofdev.edmodo.cropper.CropImage.ActivityResult result;
        switch (requestCode) {
            // After a successful login, 127 retries the send, so the typed comment goes out
            // without another tap. Codes 128 to 130 only show a toast, and the action that needed
            // login is not retried here.
            case 127:
                if (resultCode == Activity.RESULT_OK) {
                    submitComment();
                } else {
                    GeneralUtils.showToast("Login Unsuccessful");
                }
                break;

            case 128:
                if (resultCode == Activity.RESULT_OK) {
                    GeneralUtils.showToast("Now you can delete comment");
                } else {
                    GeneralUtils.showToast("Login Unsuccessful");
                }
                break;

            case 129:
                if (resultCode == Activity.RESULT_OK) {
                    GeneralUtils.showToast("Now you can report comment");
                } else {
                    GeneralUtils.showToast("Login Unsuccessful");
                }
                break;

            case 130:
                if (resultCode == Activity.RESULT_OK) {
                    GeneralUtils.showToast("Now you can like comment");
                } else {
                    GeneralUtils.showToast("Login Unsuccessful");
                }
                break;

            // 203: image crop request; 204: image crop error result
            case 203:
                // The crop result is read before resultCode is checked, and both the success
                // branch and the error branch use it.
                result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);

                if (resultCode == Activity.RESULT_OK) {
                    imageUri = result.getUri();
                    DebugLog.log(logTag, "imageUri => " + imageUri);
                    // Only the Uri's path is kept; showAttachedImage and postComment both treat it
                    // as a local file path.
                    imagePath = imageUri.getPath();
                    DebugLog.log(logTag, "imagePath => " + imagePath);
                    showAttachedImage();

                } else if (resultCode == 204) {
                    Exception error = result.getError();
                    DebugLog.log(logTag, "Error => " + error.getLocalizedMessage());
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLog.log("--", "requestCode : " + requestCode + ", permissions :" + permissions + ",grantResults : " + grantResults);

        // Success requires exactly one granted result. requestCode is not checked, so any
        // permission result delivered to this activity opens the crop screen when granted.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            DebugLog.log("Permission", "WRITE_EXTERNAL permission has now been granted. Showing result.");
            startImageCrop();

        } else {
            DebugLog.log("Permission", "WRITE_EXTERNAL permission was NOT granted.");
            PermissionUtils.handlePermissionDenied(this, 101);
        }
    }

    /**
     * Decodes the whole file into a bitmap for the preview. If the path is set but no file exists
     * there, no preview is shown and imagePath stays set.
     */
    private void showAttachedImage() {
        DebugLog.log(logTag, "setImage, imagePath=> " + imagePath);

        if (imagePath != null) {
            File mPostImageFile = new File(imagePath);
            if (mPostImageFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(mPostImageFile.getAbsolutePath());
                attachedImageView.setImageBitmap(myBitmap);
                attachedImageView.setVisibility(View.VISIBLE);
                attachedImageContainer.setVisibility(View.VISIBLE);
            }
        } else {
            GeneralUtils.showToast("Not able get Image");
            attachedImageView.setVisibility(View.GONE);
            attachedImageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like back, and the item is then still passed to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending loads and posts, so their callbacks never touch the views of a
        // destroyed activity.
        requests.dispose();
        super.onDestroy();
    }
}
