/*
 * Holds one app-wide debug flag, fixed at false.
 */
package photo.on.quotes.quotesonphoto;

public final class AppConfig {
    public static final Boolean isDebug = Boolean.FALSE;
}
