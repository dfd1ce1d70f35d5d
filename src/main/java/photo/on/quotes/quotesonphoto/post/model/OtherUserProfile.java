/*
 * Read-only profile of another user as the server returns it: name, about text, photo URL, post
 * and follow counts, and an int following flag. Nothing here sets a field, so callers can only
 * read what arrived.
 */
package photo.on.quotes.quotesonphoto.post.model;

/**
 * The counts are strings here, unlike in AppUser.
 */
public class OtherUserProfile {
    private String name;
    private String about_me;
    private String photo_url;
    private String posts_count;
    private String followers_count;
    private String following_count;
    private int is_user_following;

    public String getName() {
        return name;
    }

    public String getAbout_me() {
        return about_me;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getPosts_count() {
        return posts_count;
    }

    public String getFollowers_count() {
        return followers_count;
    }

    public String getFollowing_count() {
        return following_count;
    }

    public int getIs_user_following() {
        return is_user_following;
    }
}
