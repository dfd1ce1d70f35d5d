/*
 * Abstract RecyclerView adapter that splits rows into ad slots and content rows by view type.
 * onCreateViewHolder forwards to createItemViewHolder. For type 0 it inflates the native-ad layout
 * and passes its container to setupAdView. For type 1 it asks the subclass through
 * createContentViewHolder. onBindViewHolder skips ad holders, so only content rows reach
 * bindContentViewHolder. Subclasses need to override getItemViewType, because the inherited
 * default returns 0 and would treat every row as an ad slot.
 */
package photo.on.quotes.quotesonphoto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import status.jokes.shayari.on.photo.R;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {


    class BaseViewHolder extends RecyclerView.ViewHolder {


        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class AdViewHolder extends BaseViewHolder {
        public RelativeLayout adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.adView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItemViewHolder only builds BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) viewHolder, position);
    }

    /**
     * Ad slots are entries of this list too, so positions index it directly and getItemCount
     * counts them.
     */
    List items;
    private boolean showAds = false;
    /**
     * Subclasses read this to decide whether ad entries are recognized as ad rows.
     */
    protected boolean enabled = true;
    private Context context;

    public BaseRecyclerAdapter(List items, boolean showAds, Context context) {
        this.items = items;
        this.showAds = showAds;
        this.context = context;
    }

    // View type 0 is an ad slot, view type 1 is regular content
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_new_cont, parent, false);
            holder = new AdViewHolder(itemView);
            setupAdView(((AdViewHolder)holder).adView);

        } else if (viewType == 1) {
            holder = createContentViewHolder(parent);
        }

        // For any view type other than 0 or 1, holder stays null.
        return holder;
    }

    public abstract BaseViewHolder createContentViewHolder(ViewGroup parent);

    public void bindViewHolder(final BaseViewHolder viewHolder, int position) {
        if(!(viewHolder instanceof AdViewHolder )){
            bindContentViewHolder(viewHolder, position);
        }
    }

    public abstract void setupAdView(RelativeLayout adView);

    public abstract void bindContentViewHolder(final BaseViewHolder viewHolder, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

}
