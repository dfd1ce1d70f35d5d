/*
 * Shows a list of comments and drives paging and the actions on each comment. The constructor
 * installs a scroll listener that asks OnLoadMoreListener for more comments when the end of the
 * list is near, and no further request fires until resetLoading is called. Binding fills each row
 * from the shared comments list and records its index in the holder. The click and menu handlers
 * use that index to upvote, open replies, report or delete, and a row is removed locally once the
 * server confirms a delete.
 */
package photo.on.quotes.quotesonphoto.post.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import photo.on.quotes.quotesonphoto.MyApplication;
import photo.on.quotes.quotesonphoto.model.IsInsertModel;
import photo.on.quotes.quotesonphoto.post.model.Comment;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.util.ConnectionUtils;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;
import photo.on.quotes.quotesonphoto.util.PopUpHelper;
import photo.on.quotes.quotesonphoto.util.PostUtils;

import status.jokes.shayari.on.photo.R;

public class CommentAdapter extends RecyclerView.Adapter {

    private final String tag = "CommentAdapter";
    private List<Comment> comments;
    /**
     * Set when a load-more request fires and cleared only by resetLoading, so a burst of scrolling
     * triggers at most one request.
     */
    private boolean loadingMore;
    private OnLoadMoreListener listener;
    /**
     * How many rows before the end the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private Context context;
    private Activity activity;

    /**
     * Forwards to the typed onCreateViewHolder and returns the new row holder it creates.
     */
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    /**
     * RecyclerView calls this raw-typed override. The cast selects the more specific
     * CommentViewHolder overload instead of recursing, so every holder must be a
     * CommentViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CommentViewHolder) holder, position);
    }

    /**
     * The RecyclerView must already have a LinearLayoutManager, because it is cast for the scroll
     * checks. The list is kept by reference, so changes made to it show up after a notify call.
     */
    public CommentAdapter(RecyclerView recyclerView, List<Comment> comments, Context context, Activity activity) {
        this.comments = comments;
        this.context = context;
        this.activity = activity;
        DebugLog.log(tag, "commentList.size=>1." + this.comments.size());
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows and row 15 the last one visible, 20 <= 15 + 5 triggers a
                // request. loadingMore is set even with no listener or an empty list, so paging
                // stays blocked until resetLoading.
                if (!loadingMore && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (listener != null && CommentAdapter.this.getItemCount() > 0) {
                        // The last comment's id serves as the paging cursor.
                        listener.onLoadMore(comments.get(CommentAdapter.this.getItemCount() - 1).getId());
                    }
                    loadingMore = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Not annotated, yet with the raw Adapter type this overrides the framework's
     * onCreateViewHolder, returning the narrower holder type.
     */
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void onBindViewHolder(CommentViewHolder holder, int position) {
        Comment comment = comments.get(position);
        // The click handlers use this stored index to find the comment this row shows.
        holder.position = position;

        String userImageUrl = AppPrefs.resolveUserImageUrl(comment.getAuthor().getPhoto_url());
        // With no photo URL, the pending Picasso request is cancelled so that a recycled row
        // cannot later receive another comment's photo. The default picture is then set.
        if (!ConnectionUtils.isNullOrEmpty(userImageUrl)) {
            Picasso.get().load(userImageUrl)
                    .placeholder(R.drawable.profilepic)
                    .error(R.drawable.profilepic)
                    .resize(125, 125)
                    .centerCrop().into(holder.creatorPhoto);
        } else {
            Picasso.get().cancelRequest(holder.creatorPhoto);
            holder.creatorPhoto.setImageResource(R.drawable.profilepic);
        }

        holder.creatorName.setText(PostUtils.getUserNameOrDefault(comment.getAuthor().getName()));
        holder.timeText.setText(PostUtils.formatDate(comment.getTime()));
        holder.commentText.setText(comment.getComment());
        // A has_user_upvote above 0 marks the comment as upvoted by the current user.
        if (comment.getHas_user_upvote() > 0) {
            holder.upvotesText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liked, 0, 0, 0);
        } else {
            holder.upvotesText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
        }
        // Both counts default to 0 when the server omits the count object.
        String text = context.getString(R.string.upvotes_count, 0);
        if (comment.getUpvotes_count() != null) {
            text = context.getString(R.string.upvotes_count, comment.getUpvotes_count().getUpvotes_count());
        }

        holder.upvotesText.setText(text);
        String comments_text = context.getString(R.string.replies_count, 0);
        if (comment.getComments_count() != null) {
            comments_text = context.getString(R.string.replies_count, comment.getComments_count().getComment_count());
        }
        holder.repliesText.setText(comments_text);

        // A null or empty image hides the view, so a recycled row never keeps an earlier comment's
        // image.
        if (comment.getImage() != null && !comment.getImage().equalsIgnoreCase("")) {
            String image_url = PostUtils.getPostImageUrl(comment.getImage());
            Picasso.get().load(image_url)
                    .placeholder(R.drawable.profilepic)
                    .error(R.drawable.profilepic)
                    .into(holder.commentImage);
            holder.commentImage.setVisibility(View.VISIBLE);
        } else {
            holder.commentImage.setVisibility(View.GONE);
        }

    }

    /**
     * Re-arms the scroll-triggered paging once the requested page has been handled.
     */
    public void resetLoading() {
        this.loadingMore = false;
    }

    public interface OnLoadMoreListener {
        /**
         * commentId is the id of the last comment currently in the list.
         */
        void onLoadMore(int commentId);
    }

    /**
     * An inner class, so its handlers read the adapter's comments, context and activity directly.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView creatorName;
        TextView commentText;
        TextView upvotesText;
        TextView timeText;
        TextView repliesText;
        ImageView commentImage;
        ImageView creatorPhoto;
        ImageButton menuButton;
        int position;

        CommentViewHolder(View itemView) {
            super(itemView);
            menuButton = itemView.findViewById(R.id.ibShowCommentsPopUp);
            creatorName = itemView.findViewById(R.id.tvCreatorName);
            commentText = itemView.findViewById(R.id.tvComment);
            timeText = itemView.findViewById(R.id.tvCommentTime);
            commentImage = itemView.findViewById(R.id.ivCommentImage);
            creatorPhoto = itemView.findViewById(R.id.ivCreatorPhoto);
            upvotesText = itemView.findViewById(R.id.tvUpVotesCount);
            repliesText = itemView.findViewById(R.id.tvRepliesCount);
            upvotesText.setOnClickListener(this);
            repliesText.setOnClickListener(this);
            menuButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Upvoting continues only when AuthUtils.requireLogin returns true, while opening
            // replies needs no login.
            switch (v.getId()) {
                case R.id.tvUpVotesCount:
                    if (AuthUtils.requireLogin(activity, 130))
                    PostUtils.upvoteComment(context, comments.get(position).getId(), upvotesText, comments.get(position));
                    break;
                case R.id.tvRepliesCount:
                    PostUtils.openComments(0, comments.get(position).getId());
                    break;
                case R.id.ibShowCommentsPopUp:
                    showPopupMenu();
                    break;
            }
        }

        /**
         * PopupMenu builds the menu and carries the item click listener, but MenuPopupHelper shows
         * it so that setForceShowIcon can display the icons. Nothing is shown when context is
         * null.
         */
        @SuppressLint("RestrictedApi")
        void showPopupMenu() {
            if (context != null) {
                PopupMenu popup = new PopupMenu(context, menuButton);
                popup.getMenuInflater().inflate(R.menu.menu_comment, popup.getMenu());
                MenuPopupHelper menuItem = new MenuPopupHelper(context, (MenuBuilder) popup.getMenu(), menuButton);
                menuItem.setForceShowIcon(true);
                popup.setOnMenuItemClickListener(this::onMenuItemClick);
                menuItem.show();
            }
        }

        /**
         * Delete checks the login inside deleteComment, and report checks it here. Every item,
         * handled or not, returns true to consume the click.
         */
        private boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete_comment:
                    deleteComment();
                    return true;
                case R.id.action_report_comment:
                    if (AuthUtils.requireLogin(activity, 129))
                    reportComment();
                    return true;
            }
            return true;
        }

        /**
         * Reports this row's comment on the io scheduler and shows the server's message as a toast
         * on the main thread. Errors go to NetworkUtils.handleError.
         */
        @SuppressLint("CheckResult")
        void reportComment() {
            DebugLog.log(tag, "reportComment =====>");
            int user_id = AppPrefs.getInt("user_id");
            MyApplication.getInstance()
                    .getApiEndpoint()
                    .reportComment(user_id, comments.get(position).getId(), 18)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((model) -> {
                        GeneralUtils.showToast(model.getMessage());
                    }, (e) -> {
                        NetworkUtils.handleError("REPORT_COMMENT", e);
                    });
        }

        /**
         * Runs only for a logged-in user. The reply is handled on the main thread, which
         * onDeleteSuccess needs because it changes the list and the adapter.
         */
        @SuppressLint("CheckResult")
        void deleteComment() {

            if (AuthUtils.requireLogin(activity, 128)) {
                DebugLog.log(tag, "deletePost =====>");
                int user_id = AppPrefs.getInt("user_id");
                MyApplication.getInstance()
                        .getApiEndpoint()
                        .deleteComment(user_id, comments.get(position).getId(), 18)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            onDeleteSuccess(model);
                        }, (e) -> {
                            NetworkUtils.handleError("DELETE_COMMENT", e);
                        });

            }


        }

        private void onDeleteSuccess(IsInsertModel postModel) throws Exception {
            // A confirmed delete leaves the list; the dialog's answer is not acted on
            if (postModel.getIs_insert() > 0) {
                comments.remove(position);
                // A full notifyDataSetChanged rebinds every row, which refreshes the position each
                // holder stored so that later clicks address the right comment.
                notifyDataSetChanged();
            }
            PopUpHelper.showConfirmDialog(context, postModel.getMessage(), isYes -> {
            });
        }

    }
}
