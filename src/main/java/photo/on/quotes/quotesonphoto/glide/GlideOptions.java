package photo.on.quotes.quotesonphoto.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.c.a.j;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Request options whose chained calls keep returning {@link GlideOptions}.
 */
public final class GlideOptions extends com.bumptech.glide.f.e implements Cloneable {

    /**
     * Each single-letter override forwards to a named method below, which calls the superclass
     * version directly. Calling this.a or this.b there instead would loop back into these
     * overrides forever.
     */
    @Override
    public com.bumptech.glide.f.e a() {
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.f.e a(float value) {
        return sizeMultiplier(value);
    }

    @Override
    public com.bumptech.glide.f.e a(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public com.bumptech.glide.f.e a(int width, int height) {
        return override(width, height);
    }

    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.f.e options) {
        return applyOptions(options);
    }

    @Override
    public com.bumptech.glide.f.e a(Priority priority) {
        return priority(priority);
    }

    @Override
    public com.bumptech.glide.f.e a(j strategy) {
        return downsample(strategy);
    }

    @Override
    public com.bumptech.glide.f.e a(Option option, Object value) {
        return set(option, value);
    }

    @Override
    public com.bumptech.glide.f.e a(Transformation transformation) {
        // The raw Transformation is passed on as Transformation<Bitmap> without any check.
        return transform(transformation);
    }

    @Override
    public com.bumptech.glide.f.e a(boolean value) {
        return skipMemoryCache(value);
    }

    @Override
    public com.bumptech.glide.f.e b(int resourceId) {
        return error(resourceId);
    }

    @Override
    public com.bumptech.glide.f.e b(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.f.e b(Key signature) {
        return signature(signature);
    }

    @Override
    public com.bumptech.glide.f.e b(Class clazz) {
        return decode(clazz);
    }

    @Override
    public com.bumptech.glide.f.e b(boolean value) {
        return onlyRetrieveFromCache(value);
    }

    /**
     * clone() and a() both route to cloneOptions, so they return the same kind of copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.f.e d() {
        return centerCrop();
    }

    @Override
    public com.bumptech.glide.f.e e() {
        return fitCenter();
    }

    @Override
    public com.bumptech.glide.f.e f() {
        return centerInside();
    }

    @Override
    public com.bumptech.glide.f.e g() {
        return optionalCenterCrop();
    }

    @Override
    public com.bumptech.glide.f.e h() {
        return optionalFitCenter();
    }

    /**
     * Each named method casts the superclass result to GlideOptions. The cast throws
     * ClassCastException if that call returns another subtype.
     */
    public final GlideOptions sizeMultiplier(float value) {
        return (GlideOptions)super.a(value);
    }

    /**
     * sizeMultiplier and skipMemoryCache both call super.a. The float and boolean argument types
     * pick different overloads.
     */
    public final GlideOptions skipMemoryCache(boolean value) {
        return (GlideOptions)super.a(value);
    }

    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions)super.b(strategy);
    }

    public final GlideOptions priority(Priority priority) {
        return (GlideOptions)super.a(priority);
    }

    public final GlideOptions placeholder(int resourceId) {
        return (GlideOptions)super.a(resourceId);
    }

    public final GlideOptions error(int resourceId) {
        return (GlideOptions)super.b(resourceId);
    }

    public final GlideOptions onlyRetrieveFromCache(boolean value) {
        return (GlideOptions)super.b(value);
    }

    public final GlideOptions override(int width, int height) {
        return (GlideOptions)super.a(width, height);
    }

    public final GlideOptions signature(Key signature) {
        return (GlideOptions)super.b(signature);
    }

    public final GlideOptions cloneOptions() {
        return (GlideOptions)super.a();
    }

    public final <T> GlideOptions set(Option<T> option, T value) {
        return (GlideOptions)super.a(option, value);
    }

    public final GlideOptions decode(Class<?> clazz) {
        return (GlideOptions)super.b(clazz);
    }

    public final GlideOptions downsample(j strategy) {
        return (GlideOptions)super.a(strategy);
    }

    public final GlideOptions centerCrop() {
        return (GlideOptions)super.d();
    }

    public final GlideOptions fitCenter() {
        return (GlideOptions)super.e();
    }

    public final GlideOptions centerInside() {
        return (GlideOptions)super.f();
    }

    public final GlideOptions transform(Transformation<Bitmap> transformation) {
        return (GlideOptions)super.a(transformation);
    }

    public final GlideOptions applyOptions(com.bumptech.glide.f.e options) {
        return (GlideOptions)super.a(options);
    }

    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions)super.g();
    }

    public final GlideOptions optionalFitCenter() {
        return (GlideOptions)super.h();
    }

    /**
     * Applies the shared placeholder, disk cache strategy and error image from
     * GlideRequestOptions.
     */
    public GlideOptions withDefaults() {
        return (GlideOptions) GlideRequestOptions.applyDefaults(this);
    }
}
