/*
 * Empty AppGlideModule subclass that adds no options or components of its own.
 */
package photo.on.quotes.quotesonphoto.glide;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
