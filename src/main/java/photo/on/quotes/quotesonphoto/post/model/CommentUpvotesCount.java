/*
 * Pairs a comment's upvote total with the comment id it belongs to and is nested inside Comment;
 * both ints read 0 when their key is absent.
 */
package photo.on.quotes.quotesonphoto.post.model;

public class CommentUpvotesCount {
    private int comment_id;
    private int upvotes_count;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getUpvotes_count() {
        return upvotes_count;
    }

    public void setUpvotes_count(int upvotes_count) {
        this.upvotes_count = upvotes_count;
    }
}
