/*
 * Pairs an integer follower_id with a following_count, filled from JSON keys of the same names;
 * either stays 0 when its key is missing.
 */
package photo.on.quotes.quotesonphoto.post.model;

public class FollowingCount {
    private int follower_id ;
    private int following_count ;

    public int getFollower_id() {
        return follower_id;
    }

    public void setFollower_id(int follower_id) {
        this.follower_id = follower_id;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }
}
