/*
 * Extends Glide's RequestOptions so that common setters return GlideOptions, which lets typed
 * chains continue without casts at the call site. Each typed setter calls the matching superclass
 * method and casts its result; the cast holds because those methods hand back this object or a
 * copy of it. The inherited apply and clone are overridden to route into the typed applyOptions
 * and cloneOptions. withDefaults adds the shared placeholder, disk cache strategy and error image
 * from GlideRequestOptions.
 */
package photo.on.quotes.quotesonphoto.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Request options whose chained calls keep returning {@link GlideOptions}.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Routes the untyped apply into applyOptions, which calls super.apply directly, so this
     * override does not call itself.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions options) {
        return applyOptions(options);
    }

    /**
     * clone() routes to cloneOptions, so it returns a GlideOptions copy.
     */
    @Override
    public GlideOptions clone() {
        return cloneOptions();
    }

    public final GlideOptions sizeMultiplier(float value) {
        return (GlideOptions)super.sizeMultiplier(value);
    }

    public final GlideOptions skipMemoryCache(boolean value) {
        return (GlideOptions)super.skipMemoryCache(value);
    }

    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions)super.diskCacheStrategy(strategy);
    }

    public final GlideOptions priority(Priority priority) {
        return (GlideOptions)super.priority(priority);
    }

    public final GlideOptions placeholder(int resourceId) {
        return (GlideOptions)super.placeholder(resourceId);
    }

    public final GlideOptions error(int resourceId) {
        return (GlideOptions)super.error(resourceId);
    }

    public final GlideOptions onlyRetrieveFromCache(boolean value) {
        return (GlideOptions)super.onlyRetrieveFromCache(value);
    }

    public final GlideOptions override(int width, int height) {
        return (GlideOptions)super.override(width, height);
    }

    public final GlideOptions signature(Key signature) {
        return (GlideOptions)super.signature(signature);
    }

    /**
     * Cloning keeps the runtime class, so the copy is a GlideOptions and the cast holds.
     */
    public final GlideOptions cloneOptions() {
        return (GlideOptions)super.clone();
    }

    public final <T> GlideOptions set(Option<T> option, T value) {
        return (GlideOptions)super.set(option, value);
    }

    public final GlideOptions decode(Class<?> clazz) {
        return (GlideOptions)super.decode(clazz);
    }

    public final GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions)super.downsample(strategy);
    }

    public final GlideOptions centerCrop() {
        return (GlideOptions)super.centerCrop();
    }

    public final GlideOptions fitCenter() {
        return (GlideOptions)super.fitCenter();
    }

    public final GlideOptions centerInside() {
        return (GlideOptions)super.centerInside();
    }

    public final GlideOptions transform(Transformation<Bitmap> transformation) {
        return (GlideOptions)super.transform(transformation);
    }

    public final GlideOptions applyOptions(com.bumptech.glide.request.RequestOptions options) {
        return (GlideOptions)super.apply(options);
    }

    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions)super.optionalCenterCrop();
    }

    public final GlideOptions optionalFitCenter() {
        return (GlideOptions)super.optionalFitCenter();
    }

    /**
     * applyDefaults chains onto the options it is given and returns them, so the result is this
     * GlideOptions with a loading placeholder, DiskCacheStrategy.ALL and an error image set.
     */
    public GlideOptions withDefaults() {
        return (GlideOptions) GlideRequestOptions.applyDefaults(this);
    }
}
