package photo.on.quotes.quotesonphoto.glide;

import android.annotation.SuppressLint;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import status.jokes.shayari.on.photo.R;

public class GlideRequestOptions {

    // Loading placeholder, disk cache strategy and error image shared by all requests
    @SuppressLint("CheckResult")
    public static com.bumptech.glide.request.RequestOptions applyDefaults(com.bumptech.glide.request.RequestOptions options) {
        // Callers use the returned object; GlideOptions.withDefaults casts it back to
        // GlideOptions.
        return options.placeholder(R.drawable.loading1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.no_image_found);
    }

}
