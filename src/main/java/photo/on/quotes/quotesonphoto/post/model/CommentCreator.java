/*
 * Holds a comment author's name and photo URL; getPhotoUrl and getPhoto_url return the same field.
 */
package photo.on.quotes.quotesonphoto.post.model;

public class CommentCreator {
    private String name;
    private String photo_url;

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photo_url;
    }

    public String getPhoto_url() { return photo_url; }
}
