/*
 * Fields are filled by name from the answer; check stat before relying on photos.
 */
package photo.on.quotes.quotesonphoto.flickr;

/**
 * Root of a flickr.photos.search answer; stat is "ok" on success.
 */
public class FlickrResponse {
    private FlickrPhotos photos;
    private String stat;

    public FlickrPhotos getPhotos() {
        return photos;
    }

    public String getStat() {
        return stat;
    }
}
