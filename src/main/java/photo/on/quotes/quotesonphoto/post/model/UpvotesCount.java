/*
 * Post-level counterpart of CommentUpvotesCount: an upvote total keyed by post_id, with plain
 * getters and setters and no checks on either value.
 */
package photo.on.quotes.quotesonphoto.post.model;

public class UpvotesCount {
    private int post_id ;
    private int upvotes_count ;

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public int getUpvotes_count() {
        return upvotes_count;
    }

    public void setUpvotes_count(int upvotes_count) {
        this.upvotes_count = upvotes_count;
    }
}
