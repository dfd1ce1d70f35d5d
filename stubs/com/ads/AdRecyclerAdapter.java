// Stand-in for the ad library's RecyclerView adapter base: ad placeholder rows (modelId 1) get an empty holder of their own, binding the last row asks for more.
package com.ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int AD_VIEW_TYPE = -1;

    private final List<?> items;
    private final LoadMoreListener loadMoreListener;

    public AdRecyclerAdapter(List<?> items, int adLayoutRes, LoadMoreListener loadMoreListener) {
        this.items = items;
        this.loadMoreListener = loadMoreListener;
    }

    /** onCreateViewHolder for content rows */
    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    /** onBindViewHolder for every row; subclasses bind only their own holders */
    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        return isAdPlaceholder(items.get(position)) ? AD_VIEW_TYPE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onAbstractBindViewHolder(holder, position);
        if (position == items.size() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The app marks an ad slot with a model whose getModelId() is 1. */
    private static boolean isAdPlaceholder(Object item) {
        try {
            return Integer.valueOf(1).equals(item.getClass().getMethod("getModelId").invoke(item));
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
