/*
 * Forwards Glide's setup to one MyAppGlideModule: options and registrations are passed straight
 * through, manifest parsing follows that module's answer, and no module class is excluded. Every
 * RequestManager that Glide builds is then created as a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import photo.on.quotes.quotesonphoto.glide.GlideRequests;
import photo.on.quotes.quotesonphoto.glide.MyAppGlideModule;

/**
 * The app module that Glide looks up by name (what Glide's annotation processor would generate):
 * it applies MyAppGlideModule and makes Glide.with(...) return GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One instance serves all three forwarding methods, so any state it keeps between applyOptions
     * and registerComponents is shared.
     */
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each build call returns a fresh GlideRequests bound to the lifecycle, tree node and
        // context it is given.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
