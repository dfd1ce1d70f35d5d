/*
 * Wraps a status code, a message and an AppUser; getAppUser returns the field named user.
 */
package photo.on.quotes.quotesonphoto.model;

/**
 * The user arrives under the key "user".
 */
public class LoginSignUpResponse {
    private int status;
    private String message;
    private AppUser user;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public AppUser getAppUser() {
        return user;
    }
}
