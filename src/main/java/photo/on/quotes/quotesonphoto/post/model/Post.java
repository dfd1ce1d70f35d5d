/*
 * Data row for the feed, holding server fields for the post and its creator, the viewer's bookmark
 * and upvote flags, nested upvote and comment count objects, and a client-side modelId. Setters
 * exist only for id, modelId, the two viewer flags and the upvote count, so those are the only
 * values code may change after the post arrives.
 */
package photo.on.quotes.quotesonphoto.post.model;

/**
 * A feed post; name and photo_url are its creator's. modelId is client-only: 1 marks an ad
 * placeholder row.
 */
public class Post {
    private int id;
    private int user_id;
    private String name;
    private String photo_url;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String updated_at;
    /**
     * 1, 2, 3, 5, 6, 7 open the post; 4 opens web_url; 8 opens android_store_id.
     */
    private int type;
    private String image;
    private String description;
    private String web_url;
    private String android_store_id;
    /**
     * These are int flags, not booleans; the setters below let the viewer's bookmark and upvote
     * state change locally.
     */
    private int has_user_bookmarked;
    private int has_user_upvote;
    private UpvotesCount upvotes_count;
    private CommentsCount comments_count;
    /**
     * Starts at 0, and only setModelId changes it.
     */
    private int modelId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getAndroid_store_id() {
        return android_store_id;
    }

    public int getHas_user_bookmarked() {
        return has_user_bookmarked;
    }

    public void setHas_user_bookmarked(int has_user_bookmarked) {
        this.has_user_bookmarked = has_user_bookmarked;
    }

    public int getHas_user_upvote() {
        return has_user_upvote;
    }

    public void setHas_user_upvote(int has_user_upvote) {
        this.has_user_upvote = has_user_upvote;
    }

    public UpvotesCount getUpvotes_count() {
        return upvotes_count;
    }

    /**
     * Replaces the whole nested count object rather than changing a number inside it.
     */
    public void setUpvotes_count(UpvotesCount upvotes_count) {
        this.upvotes_count = upvotes_count;
    }

    public CommentsCount getComments_count() {
        return comments_count;
    }
}
