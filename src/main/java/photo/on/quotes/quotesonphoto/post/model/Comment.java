/*
 * Holds one comment from the comment endpoints. The default Gson converter fills the snake_case
 * fields straight from JSON keys of the same name, so renaming a field changes which key it reads.
 * The author and both counts are nested objects. comment and image have getters but no setters, so
 * only deserialization fills them.
 */
package photo.on.quotes.quotesonphoto.post.model;

public class Comment {
    private CommentCreator author;
    private int id;
    private String comment;
    private String image ;
    private String updated_at;
    private CommentsCount comments_count;
    private int has_user_upvote;
    private CommentUpvotesCount upvotes_count;

    public CommentCreator getAuthor() {
        return author;
    }

    public void setAuthor(CommentCreator author) {
        this.author = author;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the same updated_at value as getUpdated_at; there is no separate time field behind
     * it.
     */
    public String getTime() {
        return updated_at;
    }

    public String getImage() {
        return image;
    }

    public CommentsCount getComments_count() {
        return comments_count;
    }

    public void setComments_count(CommentsCount comments_count) {
        this.comments_count = comments_count;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getHas_user_upvote() {
        return has_user_upvote;
    }

    public void setHas_user_upvote(int has_user_upvote) {
        this.has_user_upvote = has_user_upvote;
    }

    public CommentUpvotesCount getUpvotes_count() {
        return upvotes_count;
    }

    public void setUpvotes_count(CommentUpvotesCount upvotes_count) {
        this.upvotes_count = upvotes_count;
    }
}
