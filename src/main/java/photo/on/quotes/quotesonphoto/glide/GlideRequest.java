/*
 * Extends Glide's RequestBuilder so that chained calls return GlideRequest. The inherited
 * thumbnail, apply, transition, load and clone are overridden to forward to typed methods, which
 * call the superclass version and cast the result back. overrideSize and withDefaultOptions first
 * make sure the stored requestOptions are a GlideOptions, copying them into a new one when they
 * are not. They then apply the change and return this builder.
 */
package photo.on.quotes.quotesonphoto.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

/**
 * Request builder whose chained calls keep returning {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Each override here forwards to a typed method that calls super rather than the override, so
     * none of them loops back into itself.
     */
    @Override
    public RequestBuilder thumbnail(float sizeMultiplier) {
        return thumbnailMultiplier(sizeMultiplier);
    }

    @Override
    public RequestBuilder apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public RequestBuilder transition(TransitionOptions transitionOptions) {
        return setTransition(transitionOptions);
    }

    @Override
    public RequestBuilder load(Object model) {
        return loadObject(model);
    }

    @Override
    public RequestBuilder load(String string) {
        return loadString(string);
    }

    @Override
    public RequestBuilder clone() {
        return copy();
    }

    /**
     * Package-private; GlideRequests.asType creates instances with its own Glide instance and
     * context.
     */
    GlideRequest(Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Stores the new options in requestOptions and returns this, so the chain continues on the same builder.
     */
    public GlideRequest<TranscodeType> overrideSize(int requestedWidth,
            int requestedHeight) {
        // Options of another type are first copied into GlideOptions
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions)getMutableOptions())
                    .override(requestedWidth, requestedHeight);
        } else {
            // Copies the current options into a new GlideOptions through applyOptions and then
            // sets the size; for example, overrideSize(200, 100) asks for a 200 by 100 pixel load.
            requestOptions = new GlideOptions()
                    .applyOptions(requestOptions)
                    .override(requestedWidth, requestedHeight);
        }
        return this;
    }

    /**
     * Uses the same two branches as overrideSize, but applies the shared placeholder,
     * DiskCacheStrategy.ALL and error image through GlideOptions.withDefaults.
     */
    public GlideRequest<TranscodeType> withDefaultOptions() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions)getMutableOptions())
                    .withDefaults();
        } else {
            requestOptions = new GlideOptions()
                    .applyOptions(requestOptions)
                    .withDefaults();
        }
        return this;
    }

    public GlideRequest<TranscodeType> applyOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    public GlideRequest<TranscodeType> setTransition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    public GlideRequest<TranscodeType> thumbnailMultiplier(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    public GlideRequest<TranscodeType> loadObject(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    public GlideRequest<TranscodeType> loadString(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * Cloning keeps the runtime class, so the copy is a GlideRequest and the cast holds.
     */
    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
