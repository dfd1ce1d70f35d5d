/*
 * Holds a post's comment total as one int, read-only through its getter.
 */
package photo.on.quotes.quotesonphoto.post.model;

public class CommentsCount {
    private int comment_count;

    public int getComment_count() {
        return comment_count;
    }
}
