/*
 * Lists subcategory titles on top of BaseRecyclerAdapter. getItemViewType maps each category to
 * type 0 or 1 while enabled is true. The base class then inflates either its ad layout or, through
 * createContentViewHolder, item_sub_category_list. Content rows show the title and report taps on
 * it, with the bound position, to OnSubCategoryClickListener.
 */
package photo.on.quotes.quotesonphoto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import photo.on.quotes.quotesonphoto.database.model.Category;

import status.jokes.shayari.on.photo.R;

public class SubCategoryAdapter extends BaseRecyclerAdapter {

    private List<Category> categories;
    private OnSubCategoryClickListener listener;
    final String tag = "SubCategoriesAdapter";
    Context context;

    public SubCategoryAdapter(List<Category> categories, OnSubCategoryClickListener listener,Context context) {
        // Passes the same list with showAds true, so placeholder entries for ads count toward the
        // item total.
        super(categories,true,context);
        this.categories = categories;
        this.listener = listener;
        this.context = context;
    }


    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int viewType) {
        final SubCategoryViewHolder viewHolder = (SubCategoryViewHolder) holder;
        viewHolder.position = viewType;
        viewHolder.titleView.setText(categories.get(viewType).getTitle());
    }



    // A title of "0" marks an ad slot
    @Override
    public int getItemViewType(int position) {
        // The inherited result is discarded.
        super.getItemViewType(position);

        int viewTypeIndex = 1;

        // When enabled is false, every row is content, including entries titled "0", which then
        // show "0" as text.
        if (enabled) {
            viewTypeIndex  = categories.get(position).getTitle().equalsIgnoreCase("0") ? 0 : 1;
        }

        return viewTypeIndex;
    }


    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_category_list, parent, false);
        return new SubCategoryViewHolder(itemView, listener);
    }

    @Override
    public void setupAdView(RelativeLayout adContainerView) {

    }

    class SubCategoryViewHolder extends BaseViewHolder implements View.OnClickListener {

        protected TextView titleView;

        public int position = 0;
        private OnSubCategoryClickListener listener;

        public SubCategoryViewHolder(View itemView, OnSubCategoryClickListener listener) {
            super(itemView);
            this.listener = listener;
            titleView = itemView.findViewById(R.id.tvSubCategoryName);
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the position saved at the last bind, not one looked up at click time.
            listener.onItemClick(v, position);
        }
    }

    public interface OnSubCategoryClickListener {
        void onItemClick(View view, int position);
    }


}
