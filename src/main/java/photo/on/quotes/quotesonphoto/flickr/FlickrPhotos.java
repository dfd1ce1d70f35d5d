/*
 * Holds the photos block of a Flickr search answer: the total match count and the photo entries of
 * this page.
 */
package photo.on.quotes.quotesonphoto.flickr;

import java.util.List;

public class FlickrPhotos {
    /**
     * Read as text whether the server sends a number or a string.
     */
    private String total;
    private List<FlickrPhoto> photo;

    public String getTotal() {
        return total;
    }

    public List<FlickrPhoto> getPhoto() {
        return photo;
    }
}
