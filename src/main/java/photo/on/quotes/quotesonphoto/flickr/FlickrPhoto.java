/*
 * Holds one photo entry of a Flickr search answer; farm, server, id and secret are the parts of
 * its image address.
 */
package photo.on.quotes.quotesonphoto.flickr;

public class FlickrPhoto {
    private String id;
    private String secret;
    private String server;
    private int farm;

    public String getId() {
        return id;
    }

    public String getSecret() {
        return secret;
    }

    public String getServer() {
        return server;
    }

    public int getFarm() {
        return farm;
    }
}
