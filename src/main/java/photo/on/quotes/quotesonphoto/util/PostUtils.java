/*
 * Post and comment actions. They build post image and page URLs from the host in AppPrefs, format
 * publish times, open post, comment and share-link screens, and send upvote and upload requests
 * whose results update both views and model objects. Upload is a chain: uploadPostImage compresses
 * the picture and createUserPost sends it. The loading dialog opened at the start is closed by
 * whichever step ends the chain.
 */
package photo.on.quotes.quotesonphoto.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.onesignal.OneSignal;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.post.activity.CommentsActivity;
import photo.on.quotes.quotesonphoto.post.activity.PostActivity;
import photo.on.quotes.quotesonphoto.post.model.Comment;
import photo.on.quotes.quotesonphoto.post.model.CommentUpvotesCount;
import photo.on.quotes.quotesonphoto.post.model.Post;
import photo.on.quotes.quotesonphoto.post.model.UpvotesCount;

import status.jokes.shayari.on.photo.R;

public class PostUtils {

    private static String TAG = "PostUtils";

    public static String getPostImageUrl(String name) {
        // The host URL is joined without adding a separator, so it needs its own trailing slash.
        return AppPrefs.getHostUrl() + "uploads/qop/posts/images/" + name;
    }

    /**
     * Parses a server time such as "yyyy-MM-dd 14:05:00" into "2:05 PM, " followed by the English
     * month name and day; the year is dropped. Null, empty or unparseable input returns an empty
     * string.
     */
    public static String formatDate(String publishTime) {

        if (publishTime != null && !publishTime.equalsIgnoreCase("")) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                Date publishDate = fmt.parse(publishTime);
                SimpleDateFormat newSdf = new SimpleDateFormat("h:mm a, MMMM d", Locale.ENGLISH);
                return newSdf.format(publishDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public static String getUserNameOrDefault(String name) {
        // Null or empty names are shown as "User".
        if (ConnectionUtils.isNullOrEmpty(name)) {
            name = "User";
        }
        return name;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context. A nonzero postId takes precedence over commentId; if both are 0, no id is sent.
     */
    public static void openComments(int postId, int commentId) {
        Context context = MyApplication.getInstance();
        Intent intent = new Intent(context, CommentsActivity.class);
        // REORDER_TO_FRONT brings an existing CommentsActivity forward instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (postId != 0) {
            intent.putExtra("post_id", postId);
        } else if (commentId != 0) {
            intent.putExtra("comment_id", commentId);
        }
        context.startActivity(intent);
    }

    public static void openPost(Context context, int id) {
        // Any context works because NEW_TASK is set, and REORDER_TO_FRONT reuses a PostActivity
        // already in the task.
        Intent intent = new Intent(context, PostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("post_id", id);
        context.startActivity(intent);
    }

    public static void openPostLink(Activity activity, int id) {
        // The dialog stays up until DynamicLinkUtils calls back with the created link. The page
        // then opens through ShareUtils.openDeepLink and the dialog is hidden.
        LoadingDialog.showLoading(true, activity);
        DynamicLinkUtils.createShareLink(activity, getPostUrl(id), uri->{
            DebugLog.log(TAG, "Post Link => " + uri);
            ShareUtils.openDeepLink(activity, uri.toString());
            LoadingDialog.showLoading(false, activity);
        });
    }

    public static void openPostLinkExternal(Activity activity, int id) {
        // Same flow as openPostLink, but the link is handed to ShareUtils.openDeepLinkExternal.
        LoadingDialog.showLoading(true,activity);
        DynamicLinkUtils.createShareLink(activity,getPostUrl(id),uri -> {
            DebugLog.log(TAG, "Post Link => " + uri);
            ShareUtils.openDeepLinkExternal(activity,uri.toString());
            LoadingDialog.showLoading(false,activity);
        });
    }

    @SuppressLint("CheckResult")
    public static void upvotePost(Activity activity, int postId, TextView upvotesCountView, ImageView upvoteImage, Post post) {
        DebugLog.log(TAG, "upvotePost =====>");

        int user_id = AppPrefs.getInt("user_id");
        // Nothing is sent unless AuthUtils.requireLogin returns true.
        if (AuthUtils.requireLogin(activity, 125)) {
            MyApplication.getInstance().getApiEndpoint().upvotePost(user_id, postId, 18)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(isInsertModel -> {
                        // The count is turned into text by concatenation, so setText does not
                        // treat the int as a resource id.
                        upvotesCountView.setText("" + isInsertModel.getCurrent_count());
                        GeneralUtils.showToast(isInsertModel.getMessage());
                        if (isInsertModel.getIs_insert() > 0) {
                            upvoteImage.setImageResource(R.drawable.post_liked);
                            if (post != null) {
                                post.setHas_user_upvote(1);
                                UpvotesCount upvotes = post.getUpvotes_count();
                                if (upvotes == null) {
                                    upvotes = new UpvotesCount();
                                }
                                upvotes.setUpvotes_count(isInsertModel.getCurrent_count());
                                post.setUpvotes_count(upvotes);
                            }
                        } else {
                            upvoteImage.setImageResource(R.drawable.post_like);
                            if (post != null) {
                                post.setHas_user_upvote(-1);
                                UpvotesCount upvotes = post.getUpvotes_count();
                                if (upvotes == null) {
                                    upvotes = new UpvotesCount();
                                }
                                upvotes.setUpvotes_count(isInsertModel.getCurrent_count());
                                post.setUpvotes_count(upvotes);
                            }
                        }
                    }, throwable -> {
                        // Failures are only reported through handleError; the icon and count stay
                        // as they were.
                        NetworkUtils.handleError("UPVOTE_POST", throwable);
                    });
        }
    }

    /**
     * Unlike upvotePost, the login check is the caller's, and comment must not be null. The same
     * rule applies: is_insert above 0 means upvoted, otherwise -1.
     */
    @SuppressLint("CheckResult")
    public static void upvoteComment(Context context, int commentId, TextView textViewCommentsCount, Comment comment) {
        // comment is changed in place, so other holders of the same object see the new upvote
        // state.
        int user_id = AppPrefs.getInt("user_id");
        DebugLog.log(TAG, "upvoteComment =====>");
        MyApplication.getInstance().getApiEndpoint().upvoteComment(user_id, commentId, 18)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(isInsertModel -> {
                    int current_count = isInsertModel.getCurrent_count();
                    // The upvotes_count string resource formats the count, and the drawable on the
                    // left of the text follows the upvote state.
                    String upvotesCount = context.getString(R.string.upvotes_count, current_count);
                    textViewCommentsCount.setText(upvotesCount);
                    GeneralUtils.showToast(isInsertModel.getMessage());
                    if (isInsertModel.getIs_insert() > 0) {
                        textViewCommentsCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liked, 0, 0, 0);
                        comment.setHas_user_upvote(1);
                        CommentUpvotesCount upvotes = comment.getUpvotes_count();
                        if (upvotes == null) {
                            upvotes = new CommentUpvotesCount();
                        }
                        upvotes.setUpvotes_count(current_count);
                        comment.setUpvotes_count(upvotes);
                    } else {
                        textViewCommentsCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                        comment.setHas_user_upvote(-1);
                        CommentUpvotesCount upvotes = comment.getUpvotes_count();
                        if (upvotes == null) {
                            upvotes = new CommentUpvotesCount();
                        }
                        upvotes.setUpvotes_count(current_count);
                        comment.setUpvotes_count(upvotes);
                    }

                }, throwable -> {
                    NetworkUtils.handleError("UPVOTE_COMMENT", throwable);
                });

    }

    /**
     * Does nothing unless login is confirmed. createUserPost hides the loading dialog once the
     * upload answers; a failed compression or a missing path hides it here.
     */
    @SuppressLint("CheckResult")
    public static void uploadPostImage(Activity activity,String imagePath) {
        if (AuthUtils.requireLogin(activity, 121)) {
            int user_id = AppPrefs.getInt("user_id");
            LoadingDialog.showLoading(true, activity);
            if (imagePath != null) {
                File file = new File(imagePath);
                // compress the picture before uploading it
                new id.zelory.compressor.Compressor(activity)
                        .setQuality(25)
                        .compressToFileAsFlowable(file)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(imageFile -> PostUtils.createUserPost(activity,user_id,imageFile), throwable -> {
                            throwable.printStackTrace();
                            LoadingDialog.showLoading(false, activity);
                            // The compressor's error message is shown to the user as it is.
                            GeneralUtils.showToast(throwable.getMessage());
                        });
            } else {
                LoadingDialog.showLoading(false, activity);
            }
        }

    }

    @SuppressLint("CheckResult")
    private static void createUserPost(Activity activity,int user_id, File imageFile){

        MultipartBody.Part imagePart = null;
        if (imageFile != null) {
            RequestBody requestBody = RequestBody.create(MediaType.get("*/*"), imageFile);
            imagePart = MultipartBody.Part.createFormData("image", imageFile.getName(), requestBody);
        }
        int appLanguage = AppPrefs.getInt("appLanguage");
        MyApplication.getInstance().getApiEndpoint()
                .postUserPost(user_id, "",appLanguage, imagePart, 18)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(insertModel -> {
                    if (insertModel.getIs_insert() > 0) {
                        // On success is_insert is positive and becomes part of a OneSignal tag
                        // used as both key and value; for example, is_insert 42 gives post_id_42.
                        String tag = "post_id_" + insertModel.getIs_insert();
                        OneSignal.sendTag(tag, tag);
                        GeneralUtils.showToast("Photo share on SharePix Successfully.");
                        AuthUtils.openMainWithFragment(activity,3);
                    } else {
                        GeneralUtils.showToast("Error Not able to share.");
                    }
                    // The dialog is hidden after either answer, and the error path hides it too,
                    // closing the dialog opened in uploadPostImage.
                    LoadingDialog.showLoading(false, activity);
                }, throwable -> {
                    NetworkUtils.handleError("CREATE_USER_POST", throwable);
                    LoadingDialog.showLoading(false, activity);
                });
    }

    public static void openPostByType(Post post) {
        // Types 1, 2, 3, 5, 6 and 7 all open PostActivity with the post id. Type 4 opens its web
        // URL through GeneralUtils.openUrl, and 8 opens the store listing. Any other type shows a
        // toast carrying the number. The application context is used throughout, which the
        // NEW_TASK flag in openPost allows.
        int type = post.getType();
        switch (type) {
            case 1:
            case 2:
            case 5:
            case 6:
                openPost(MyApplication.getInstance(), post.getId());
                break;
            case 3:
            case 7:
                openPost(MyApplication.getInstance(), post.getId());
                break;
            case 4://app web URL
                GeneralUtils.openUrl(post.getWeb_url(), MyApplication.getInstance());
                break;
            case 8://Play store
                ShareUtils.openStoreApp(post.getAndroid_store_id());
                break;
            default: {
                GeneralUtils.showToast("Post type not found ."+type);
            }
        }
    }


    public static String getPostUrl(int postId) {
        // Uses the same host as getPostImageUrl; openPostLink and openPostLinkExternal turn this
        // page URL into a share link.
        return AppPrefs.getHostUrl() + "post/" + postId;
    }
}
