package photo.on.quotes.quotesonphoto.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;

/**
 * Request manager that hands out {@link GlideRequest} instances.
 */
public class GlideRequests extends RequestManager {

    @Override
    public RequestBuilder as(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder load(String s) {
        return loadString(s);
    }

    @Override
    public RequestBuilder f() {
        return asBitmapRequest();
    }

    @Override
    public RequestBuilder g() {
        return asDrawableRequest();
    }

    public GlideRequests(Glide glide,
            h lifecycle,
            m requestManagerTreeNode,
            Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Constructs a GlideRequest directly, so as(Class) always yields a GlideRequest.
     */
    public <ResourceType> GlideRequest<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    /**
     * These casts throw ClassCastException if the superclass returns a builder that is not a
     * GlideRequest.
     */
    public GlideRequest<Bitmap> asBitmapRequest() {
        return (GlideRequest<Bitmap>) super.f();
    }

    public GlideRequest<Drawable> asDrawableRequest() {
        return (GlideRequest<Drawable>) super.g();
    }

    public GlideRequest<Drawable> loadString(String s) {
        return (GlideRequest<Drawable>) super.load(s);
    }

    // Options of another type are wrapped so the stored options are always GlideOptions
    @Override
    protected void a(com.bumptech.glide.f.e toApply) {
        if (toApply instanceof GlideOptions) {
            super.a(toApply);
        } else {
            // The argument is copied into fresh GlideOptions rather than passed on as is.
            super.a(
                    new GlideOptions()
                            .applyOptions(toApply));
        }
    }
}
