/*
 * Shows a list of posts in a RecyclerView as cards with the creator's photo and name, post time,
 * an HTML description, an image, bookmark and like icons and counts. Ad rows come from the
 * AdRecyclerAdapter base, and only post rows are bound here. Each bind stores its index in the
 * PostViewHolder's position field, and every click handler then reads posts.get(position) to act
 * on the post that row shows. Bookmark, report, notification and delete each check login first.
 * They then call the API endpoint on the io scheduler and handle the reply on the main thread,
 * where its is_insert value decides what changes on the icon, the post, the push tag or the list.
 * The list is the caller's own reference, and bookmarks and deletions change it in place.
 */
package photo.on.quotes.quotesonphoto.post.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdRecyclerAdapter;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.glide.GlideApp;
import photo.on.quotes.quotesonphoto.model.IsInsertModel;
import photo.on.quotes.quotesonphoto.post.model.Post;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.util.ConnectionUtils;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.FileUtils;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;
import photo.on.quotes.quotesonphoto.util.PopUpHelper;
import photo.on.quotes.quotesonphoto.util.PostUtils;

import status.jokes.shayari.on.photo.R;

public class PostAdapter extends AdRecyclerAdapter {

    /**
     * The same reference is passed to the base class, so removing an item here also changes the
     * list the base sees.
     */
    private List<Post> posts;
    private Context context;
    private Activity activity;
    private String tag = "PostAdapter";

    public PostAdapter(Context context,Activity activity, List<Post> posts) {
        // The base class gets the post list and an ad item layout; the third argument is passed as
        // null.
        super(posts, R.layout.native_pager_ad_app_install,null);

        this.context = context;
        this.activity = activity;
        this.posts = posts;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the XML layout params apply while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only post holders are filled; any other holder type the base hands over is left as it
        // is.
        if(viewHolder instanceof PostViewHolder){
            PostViewHolder holder = (PostViewHolder) viewHolder;
            // Holders are recycled, so this is rewritten on every bind to keep the click handlers
            // pointing at the post now shown.
            holder.position = position;
            Post post = posts.get(position);
            // The stored photo path is resolved first, and the empty check below runs on the
            // resolved value.
            String photoUrl = AppPrefs.resolveUserImageUrl(post.getPhoto_url());

            if(!ConnectionUtils.isNullOrEmpty(photoUrl)){
                Picasso.get().load(photoUrl)
                        .placeholder(R.drawable.profilepic)
                        .error(R.drawable.profilepic)
                        .into(holder.creatorPhoto);
            } else {
                // A recycled holder may still have a load pending for its previous post, which
                // would otherwise replace the default picture when it finishes.
                Picasso.get().cancelRequest(holder.creatorPhoto);
                holder.creatorPhoto.setImageResource(R.drawable.profilepic);
            }
            if(!ConnectionUtils.isNullOrEmpty(post.getName())){
                holder.creatorName.setText(post.getName());
                holder.creatorName.setVisibility(View.VISIBLE);
            }else {
                // Hiding the name, rather than leaving it, keeps a recycled row from showing the
                // previous post's creator.
                holder.creatorName.setVisibility(View.GONE);
            }

            holder.postTime.setText(PostUtils.formatDate(post.getUpdated_at()));

            if(!ConnectionUtils.isNullOrEmpty(post.getDescription())){
                // From API 24 the two-argument fromHtml is used with legacy mode; older devices
                // use the one-argument form. Both parse the trimmed description as HTML.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.postDescription.setText(Html.fromHtml(post.getDescription().trim(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.postDescription.setText(Html.fromHtml(post.getDescription().trim()));
                }
                holder.postDescription.setTextColor(Color.BLACK);
                holder.postDescription.setVisibility(View.VISIBLE);
            }else {
                holder.postDescription.setVisibility(View.GONE);
            }

            // Only a positive value counts as bookmarked. Zero and the -1 that onFavouriteResult
            // stores both show the empty icon.
            if(post.getHas_user_bookmarked() > 0){
                holder.bookmarkButton.setImageResource(R.drawable.post_bookmarked);
            }else {
                holder.bookmarkButton.setImageResource(R.drawable.post_bookmark);
            }

            if(post.getHas_user_upvote() > 0){
                holder.likeButton.setImageResource(R.drawable.post_liked);
            }else {
                holder.likeButton.setImageResource(R.drawable.post_like);
            }

            if(!ConnectionUtils.isNullOrEmpty(post.getImage())){
                // The request is sized to a square of screen width on each side and
                // center-cropped, e.g. a 1080-pixel-wide screen asks for 1080x1080.
                GlideApp.with(context)
                        .loadString(PostUtils.getPostImageUrl(post.getImage()))
                        .overrideSize(GeneralUtils.getScreenWidth(context),GeneralUtils.getScreenWidth(context))
                        .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
                        .into(holder.postImage);

                holder.postImage.setVisibility(View.VISIBLE);
                DebugLog.log(tag,"POST Image Url=> "+PostUtils.getPostImageUrl(post.getImage()));
            }else {
                holder.postImage.setVisibility(View.GONE);
            }

            // The counts come from nested objects that may be null, in which case the label shows
            // "0"; otherwise the number is turned into text by string concatenation.
            String upvotesCount = "0";
            if(post.getUpvotes_count() != null) {
                upvotesCount = "" + post.getUpvotes_count().getUpvotes_count();
            }
            holder.likeCount.setText(upvotesCount);

            String commentsCount = "0";
            if(post.getComments_count() != null) {
                commentsCount = ""+post.getComments_count().getComment_count();
            }
            holder.commentsCount.setText(commentsCount);
        }
    }

    /**
     * One holder per row listens to all of that row's tappable parts and sends each tap, by view
     * id, to the action for the post at position.
     */
    class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageButton popupButton;

        LinearLayout creatorInfo;
        ImageView creatorPhoto;
        TextView creatorName;
        TextView postTime;

        LinearLayout mainPart;
        TextView postDescription;
        ImageView postImage;

        ImageView bookmarkButton;

        ImageView likeButton;
        TextView likeCount;

        TextView commentsCount;

        CardView likeCard;
        CardView commentsCard;
        CardView shareCard;

        int position;

        PostViewHolder(View view){
            super(view);

            popupButton = (ImageButton) view.findViewById(R.id.ibShowPostPopUpMenu);

            creatorInfo = (LinearLayout) view.findViewById(R.id.llCreatorInfo);
            creatorPhoto = (ImageView) view.findViewById(R.id.ivCreatorPhoto);
            creatorName = (TextView) view.findViewById(R.id.tvCreatorName);

            postTime = (TextView) view.findViewById(R.id.tvPostTime);

            mainPart = (LinearLayout) view.findViewById(R.id.llPostMainPart);
            postDescription = (TextView) view.findViewById(R.id.tvPostDescription);
            postImage = (ImageView) view.findViewById(R.id.ivImage);

            bookmarkButton = (ImageView) view.findViewById(R.id.ivPostBookmark);

            likeButton = (ImageView) view.findViewById(R.id.ivPostLike);
            likeCount = (TextView) view.findViewById(R.id.tvPostLikeCount);

            commentsCount = (TextView) view.findViewById(R.id.tvPostCommentsCount);

            likeCard = (CardView) view.findViewById(R.id.cvPostLike);
            commentsCard = (CardView) view.findViewById(R.id.cvPostComments);
            shareCard = (CardView) view.findViewById(R.id.cvPostShare);

            // Listeners are set once here, not on each bind; the handlers look up the current post
            // through position when tapped.
            popupButton.setOnClickListener(this);

            mainPart.setOnClickListener(this);
            bookmarkButton.setOnClickListener(this);

            likeCard.setOnClickListener(this);
            commentsCard.setOnClickListener(this);
            shareCard.setOnClickListener(this);

            creatorInfo.setOnClickListener(this);
            creatorPhoto.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ibShowPostPopUpMenu:
                    showPostMenu();
                    break;

                case R.id.cvPostLike:
                    toggleUpvote();
                    break;

                case R.id.cvPostComments:
                    PostUtils.openComments(posts.get(position).getId(),0);
                    break;

                case R.id.cvPostShare:
                    // Type 1 shares the image view together with the description text, while the
                    // menu's share item uses type 2 instead.
                    share(1);
                    break;

                case R.id.llPostMainPart:
                    PostUtils.openPostByType(posts.get(position));
                    break;

                case R.id.ivPostBookmark:
                    markFavourite();
                    break;

                case R.id.llCreatorInfo:
                // Tapping either the creator block or the photo opens the profile of the post's
                // user_id.
                case R.id.ivCreatorPhoto:
                    AuthUtils.openOtherProfile(context,posts.get(position).getUser_id());
                    break;

                default:
                    break;
            }
        }


        @SuppressLint("CheckResult")
        void markFavourite(){
            DebugLog.log(tag,"markPostFavourite =====>");
            int user_id = AppPrefs.getInt("user_id");
            if(!AuthUtils.requireLogin(activity,123)){
                return;
            }

            // The request runs on the io scheduler and its callbacks on the main thread, since
            // they change views. The returned Disposable is not kept, which is why CheckResult is
            // suppressed.
            MyApplication.getInstance().getApiEndpoint().markPostFavourite(user_id,posts.get(position).getId(),18)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFavouriteResult,PostViewHolder::onFavouriteError);
        }
        private void onFavouriteResult(IsInsertModel isInsertModel) throws Exception{
            GeneralUtils.showToast(isInsertModel.getMessage());
            // A positive is_insert marks the post bookmarked and -1 clears the mark, on the icon
            // and the post. Zero or any other value leaves both as they are, but the toast is
            // always shown.
            if(isInsertModel.getIs_insert() > 0){
                bookmarkButton.setImageResource(R.drawable.post_bookmarked);
                // The state is also stored on the post, because onAbstractBindViewHolder reads
                // has_user_bookmarked when the row is bound again.
                posts.get(position).setHas_user_bookmarked(1);
            }else if(isInsertModel.getIs_insert() == -1){
                bookmarkButton.setImageResource(R.drawable.post_bookmark);
                posts.get(position).setHas_user_bookmarked(-1);
            }
        }
        /**
         * Static, so it touches no row state; on failure the icon and the post stay as they were.
         */
        private static void onFavouriteError(Throwable t) throws Exception{
            NetworkUtils.handleError("UPVOTE_POST",t);
        }

        /**
         * Type 1 shares the post's image view with its description, and type 2 opens the post's
         * link. Any other value does nothing.
         */
        void share(int type){
            if(type == 1){
                FileUtils.shareViewOrText(context, postImage, posts.get(position).getDescription());
            }else if(type == 2){
                PostUtils.openPostLink(activity,posts.get(position).getId());
            }
        }

        @SuppressLint("CheckResult")
        void toggleUpvote(){
            // The like logic lives in PostUtils, which receives the post's id, the like count
            // view, the like icon and the post itself.
            PostUtils.upvotePost(activity,posts.get(position).getId(),likeCount,likeButton,posts.get(position));
        }

        @SuppressLint("RestrictedApi")
        void showPostMenu(){
            // Without a context no popup can be built, so the tap is ignored.
            if(context == null){
                return;
            }
            PopupMenu popupMenu = new PopupMenu(context, popupButton);
            popupMenu.getMenuInflater().inflate(R.menu.menu_post, popupMenu.getMenu());
            // Shown through MenuPopupHelper so that the menu icons are visible
            MenuPopupHelper menuHelper = new MenuPopupHelper(context,
                    (MenuBuilder) popupMenu.getMenu(), popupButton);

            menuHelper.setForceShowIcon(true);
            popupMenu.setOnMenuItemClickListener(this::handleMenuItem);
            menuHelper.show();
        }
        /**
         * Returns true for every item, including unmatched ids, so each menu click counts as
         * handled. "Save to my notes" reuses the bookmark call, and "share" goes through share(2).
         */
        private boolean handleMenuItem(MenuItem item){
            switch (item.getItemId()) {
                case R.id.action_copy_link:
                    PostUtils.openPostLinkExternal(activity,posts.get(position).getId());
                    break;

                case R.id.action_delete_post:
                    deletePost();
                    break;

                case R.id.action_report_post:
                    reportPost();
                    break;

                case R.id.action_save_to_my_notes:
                    markFavourite();
                    break;

                case R.id.action_share_post:
                    share(2);
                    break;

                case R.id.action_turn_on_notification:
                    turnOnNotification();
                    break;

                default:
                    break;
            }
            return  true;
        }

        @SuppressLint("CheckResult")
        void reportPost(){

            // Stops here unless requireLogin returns true. After that, the server's reply message
            // is shown in a confirm dialog.
            if(!AuthUtils.requireLogin(activity,124)){
                return;
            }
            DebugLog.log(tag,"reportPost =====>");
            int user_id = AppPrefs.getInt("user_id");

            MyApplication.getInstance().getApiEndpoint().reportPost(user_id,posts.get(position).getId(),18)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReportResult,PostViewHolder::onReportError);

        }
        private void onReportResult(IsInsertModel isInsertModel) throws Exception{
            // The dialog shows the message whatever is_insert says.
            PopUpHelper.showConfirmDialog(context, isInsertModel.getMessage(), PostViewHolder::onReportDialogResult);
        }
        private static void onReportError(Throwable t) throws Exception{
            NetworkUtils.handleError("REPORT_POST",t);
        }
        private static void onReportDialogResult(boolean flag){

        }

        @SuppressLint("CheckResult")
        void turnOnNotification(){
            // Same flow as report: a login check, then the API call, then a dialog with the reply.
            // The reply also sets the push tag below.
            if(!AuthUtils.requireLogin(activity,126)){
                return;
            }
            DebugLog.log(tag,"turnOnNotificationForPost =====>");
            int user_id = AppPrefs.getInt("user_id");

            MyApplication.getInstance().getApiEndpoint().postNotification(user_id,posts.get(position).getId(),18)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onNotificationResult,PostViewHolder::onNotificationError);
        }
        private void onNotificationResult(IsInsertModel isInsertModel) throws Exception{
            PopUpHelper.showConfirmDialog(context, isInsertModel.getMessage(), PostViewHolder::onNotificationDialogResult);
            // This local tag hides the adapter's log tag field. For a post with id 42 it is
            // "post_id_42".
            String tag = "post_id_"+posts.get(position).getId();
            // On -1 the tag is deleted; when positive it is sent with the tag text as both key and
            // value. Any other value leaves the tags as they are.
            if(isInsertModel.getIs_insert() == -1){
                OneSignal.deleteTag(tag);
            }else if(isInsertModel.getIs_insert() > 0){
                OneSignal.sendTag(tag,tag);
            }
        }
        private static void onNotificationError(Throwable t) throws Exception{
            NetworkUtils.handleError("POST_NOTIFICATION",t);
        }
        private static void onNotificationDialogResult(boolean flag){

        }

        @SuppressLint("CheckResult")
        void deletePost(){
            // A failed login check ends the call before any request is made.
            if(!AuthUtils.requireLogin(activity,122)){
                return;
            }
            DebugLog.log(tag,"deletePost =====>");
            int user_id = AppPrefs.getInt("user_id");
            MyApplication.getInstance().getApiEndpoint().deletePost(user_id,posts.get(position).getId(),18)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDeleteResult,PostViewHolder::onDeleteError);
        }

        private void onDeleteResult(IsInsertModel isInsertModel) throws Exception{
            // A confirmed delete leaves the list.
            if(isInsertModel.getIs_insert() > 0){
                // The stored position picks which post is removed. notifyDataSetChanged then
                // rebinds every row, so each holder's position matches the shorter list.
                posts.remove(position);
                notifyDataSetChanged();
            }
            // The dialog shows the server's message whether or not the post was removed.
            PopUpHelper.showConfirmDialog(context, isInsertModel.getMessage(), PostViewHolder::onDeleteDialogResult);
        }
        private static void onDeleteError(Throwable t) throws Exception{
            NetworkUtils.handleError("DELETE_POST",t);
        }
        private static void onDeleteDialogResult(boolean flag){

        }
    }
}
