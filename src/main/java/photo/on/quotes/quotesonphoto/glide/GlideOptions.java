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
     * Each single-letter override forwards to a named method below, which calls the superclass
     * version directly. Calling this.a or this.b there instead would loop back into these
     * overrides forever.
     */
    public com.bumptech.glide.request.RequestOptions a() {
        return cloneOptions();
    }

    public com.bumptech.glide.request.RequestOptions a(float value) {
        return sizeMultiplier(value);
    }

    public com.bumptech.glide.request.RequestOptions a(int resourceId) {
        return placeholder(resourceId);
    }

    public com.bumptech.glide.request.RequestOptions a(int width, int height) {
        return override(width, height);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions options) {
        return applyOptions(options);
    }

    public com.bumptech.glide.request.RequestOptions a(Priority priority) {
        return priority(priority);
    }

    public com.bumptech.glide.request.RequestOptions a(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    public com.bumptech.glide.request.RequestOptions a(Option option, Object value) {
        return set(option, value);
    }

    public com.bumptech.glide.request.RequestOptions a(Transformation transformation) {
        // The raw Transformation is passed on as Transformation<Bitmap> without any check.
        return transform(transformation);
    }

    public com.bumptech.glide.request.RequestOptions a(boolean value) {
        return skipMemoryCache(value);
    }

    public com.bumptech.glide.request.RequestOptions b(int resourceId) {
        return error(resourceId);
    }

    public com.bumptech.glide.request.RequestOptions b(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public com.bumptech.glide.request.RequestOptions b(Key signature) {
        return signature(signature);
    }

    public com.bumptech.glide.request.RequestOptions b(Class clazz) {
        return decode(clazz);
    }

    public com.bumptech.glide.request.RequestOptions b(boolean value) {
        return onlyRetrieveFromCache(value);
    }

    /**
     * clone() and a() both route to cloneOptions, so they return the same kind of copy.
     */
    @Override
    public GlideOptions clone() {
        return cloneOptions();
    }

    public com.bumptech.glide.request.RequestOptions d() {
        return centerCrop();
    }

    public com.bumptech.glide.request.RequestOptions e() {
        return fitCenter();
    }

    public com.bumptech.glide.request.RequestOptions f() {
        return centerInside();
    }

    public com.bumptech.glide.request.RequestOptions g() {
        return optionalCenterCrop();
    }

    public com.bumptech.glide.request.RequestOptions h() {
        return optionalFitCenter();
    }

    /**
     * Each named method casts the superclass result to GlideOptions. The cast throws
     * ClassCastException if that call returns another subtype.
     */
    public final GlideOptions sizeMultiplier(float value) {
        return (GlideOptions)super.sizeMultiplier(value);
    }

    /**
     * sizeMultiplier and skipMemoryCache both call super.a. The float and boolean argument types
     * pick different overloads.
     */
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
     * Applies the shared placeholder, disk cache strategy and error image from
     * GlideRequestOptions.
     */
    public GlideOptions withDefaults() {
        return (GlideOptions) GlideRequestOptions.applyDefaults(this);
    }
}
