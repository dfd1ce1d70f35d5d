/*
 * Holds one user's profile as the server sends it, filled by field name. Only some fields have
 * setters, so the id, about me, the ads flag and the three counts can only come from parsing.
 */
package photo.on.quotes.quotesonphoto.model;

/**
 * Field names are the server's snake_case keys; some getters are camelCase, as in CommentCreator.
 */
public class AppUser {
    private int id;
    private String name;
    private String email;
    private String phone;
    private String photo_url;
    private String about_me;
    private String firebase_id;
    private String provider_id;
    private int is_verified;
    /**
     * 2 means ads are off for this user.
     */
    private int is_ads_enable;
    /**
     * Counts as last sent by the server; nothing in this class changes them.
     */
    private int posts_count;
    private int followers_count;
    private int following_count;

    /**
     * The id has no setter, so it is set only by parsing.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhotoUrl() {
        return photo_url;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photo_url = photoUrl;
    }

    public String getAboutMe() {
        return about_me;
    }

    public String getFirebaseId() {
        return firebase_id;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebase_id = firebaseId;
    }

    public String getProviderId() {
        return provider_id;
    }

    public void setProviderId(String providerId) {
        this.provider_id = providerId;
    }

    public int getIsVerified() {
        return is_verified;
    }

    public void setIsVerified(int isVerified) {
        this.is_verified = isVerified;
    }

    public int getIs_ads_enable() {
        return is_ads_enable;
    }

    public int getPosts_count() {
        return posts_count;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public int getFollowing_count() {
        return following_count;
    }
}
