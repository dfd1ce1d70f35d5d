/*
 * Shows users in a RecyclerView, each with a photo, a name and a follow or following label.
 * onCreateViewHolder and onBindViewHolder hand off to createUserViewHolder and bindUser, and the
 * bind stores the row's index in the holder. Taps on the photo or name open that user's profile. A
 * tap on the label asks NetworkUtils.followUser to change the follow state, and its callback
 * updates the label and the follow flag in the list.
 */
package photo.on.quotes.quotesonphoto.post.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import photo.on.quotes.quotesonphoto.post.model.UserList;
import photo.on.quotes.quotesonphoto.util.AppPrefs;
import photo.on.quotes.quotesonphoto.util.AuthUtils;
import photo.on.quotes.quotesonphoto.util.ConnectionUtils;
import photo.on.quotes.quotesonphoto.util.NetworkUtils;

import status.jokes.shayari.on.photo.R;

public class UserListAdapter extends RecyclerView.Adapter {

    private List<UserList> users;
    private Activity activity;
    private String tag = "UserListAdapter";

    public UserListAdapter(Activity activity, List<UserList> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createUserViewHolder is the only place holders are made.
        bindUser((UserViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        return new UserViewHolder(view);
    }

    public void bindUser(UserViewHolder holder, int position) {
        UserList user = users.get(position);
        holder.position = position;
        String photoUrl = user.getPhoto_url();
        // Here the empty check runs on the raw path, and only a non-empty path is resolved.
        if(!ConnectionUtils.isNullOrEmpty(photoUrl)){
            Picasso.get().load(AppPrefs.resolveUserImageUrl(photoUrl))
                    .placeholder(R.drawable.profilepic)
                    .error(R.drawable.profilepic)
                    .into(holder.photo);
        } else {
            // Cancelling stops a pending load from the holder's previous user from replacing the
            // default picture later.
            Picasso.get().cancelRequest(holder.photo);
            holder.photo.setImageResource(R.drawable.profilepic);
        }
        if(!ConnectionUtils.isNullOrEmpty(user.getName())){
            holder.nameText.setText(user.getName());
        }else{
            // A null or empty name shows the literal "User".
            holder.nameText.setText("User");
        }
        if(user.getIs_user_following() > 0){
            holder.followButton.setText(activity.getString(R.string.following));
        }else {
            holder.followButton.setText(activity.getString(R.string.follow));
        }

        // The signed-in user's own row hides the follow label, since matching AuthUtils.getUserId
        // means it is that user.
        if(user.getUser_id() == AuthUtils.getUserId()){
            holder.followButton.setVisibility(View.GONE);
        }else{
            holder.followButton.setVisibility(View.VISIBLE);
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView photo;
        TextView nameText;
        TextView followButton;
        int position;

        UserViewHolder(View view){
            super(view);
            photo = (ImageView) view.findViewById(R.id.ivOtherUserPhoto);
            nameText = (TextView) view.findViewById(R.id.tvOtherUserName);
            followButton = (TextView) view.findViewById(R.id.tvFollowingFollow);

            photo.setOnClickListener(this);
            nameText.setOnClickListener(this);
            followButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tvFollowingFollow:
                    toggleFollow();
                    break;

                case R.id.ivOtherUserPhoto:
                case R.id.tvOtherUserName:
                    AuthUtils.openOtherProfile(activity,users.get(position).getUser_id());
                    break;

                default:
                    break;
            }
        }

        private void toggleFollow(){
            int followedId = users.get(position).getUser_id();
            // followedId is read before the network call, so the callback updates the user that
            // was tapped even if the holder is rebound meanwhile. The count the callback gets is
            // not used.
            NetworkUtils.followUser(activity,followedId,(status, count) -> onFollowChanged(status, followedId));
        }

        private void onFollowChanged(int status,int user_id){
            // A positive status means now following and -1 means unfollowed, kept on every row of
            // that user so a rebound row shows it too. Zero or any other value leaves the label as
            // it is.
            if(status > 0){
                followButton.setText(activity.getString(R.string.following));
            }else if(status == -1){
                followButton.setText(activity.getString(R.string.follow));
            }
            if(status > 0 || status == -1){
                for(UserList user : users){
                    if(user.getUser_id() == user_id) user.setIs_user_following(status);
                }
                notifyDataSetChanged();
            }
        }
    }
}
