/*
 * One user row in a follow list, holding an id, name, photo URL and an int following flag.
 */
package photo.on.quotes.quotesonphoto.post.model;

/**
 * One row of a followers or following list.
 */
public class UserList {
    private int user_id;
    private String name;
    private String photo_url;
    private int is_user_following;

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getIs_user_following() {
        return is_user_following;
    }

    /**
     * This is the only setter, so the following flag is the one field code may change after the
     * row arrives.
     */
    public void setIs_user_following(int is_user_following) {
        this.is_user_following = is_user_following;
    }
}
