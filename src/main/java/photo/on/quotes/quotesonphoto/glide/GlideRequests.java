/*
 * Extends Glide's RequestManager so the builders it hands out are GlideRequest. asType creates
 * them directly, and as, load, asBitmap and asDrawable are overridden to forward to typed methods
 * that cast the superclass result. setRequestOptions keeps the stored options a GlideOptions.
 */
package photo.on.quotes.quotesonphoto.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager that hands out {@link GlideRequest} instances.
 */
public class GlideRequests extends RequestManager {

    @Override
    public RequestBuilder as(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder load(String string) {
        return loadString(string);
    }

    @Override
    public RequestBuilder asBitmap() {
        return asBitmapRequest();
    }

    @Override
    public RequestBuilder asDrawable() {
        return asDrawableRequest();
    }

    public GlideRequests(Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode requestManagerTreeNode,
            Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    public <ResourceType> GlideRequest<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Every builder gets this manager along with its Glide instance and context.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    public GlideRequest<Bitmap> asBitmapRequest() {
        // The cast relies on the superclass creating its bitmap and drawable builders through as,
        // which the override above sends to asType.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    public GlideRequest<Drawable> asDrawableRequest() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    public GlideRequest<Drawable> loadString(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    // Options of another type are wrapped so the stored options are always GlideOptions
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions toApply) {
        if (toApply instanceof GlideOptions) {
            // Already a GlideOptions, so it is stored unchanged.
            super.setRequestOptions(toApply);
        } else {
            super.setRequestOptions(
                    new GlideOptions()
                            .applyOptions(toApply));
        }
    }
}
