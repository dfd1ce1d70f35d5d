/*
 * Binds a list of quote Content items into card rows. The superclass owns the ad and load-more
 * handling. Every row this class creates is inflated from item_quote_card_view. On bind, each
 * description is rendered as HTML in black text. Each card sends taps on its text and on its
 * share, copy, edit and mic icons to a single OnQuoteActionListener. It passes the tapped view and
 * the position recorded at the last bind, so the caller can tell both the action and the quote.
 */
package photo.on.quotes.quotesonphoto.adapters;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdRecyclerAdapter;
import com.ads.LoadMoreListener;

import java.util.List;

import photo.on.quotes.quotesonphoto.database.model.Content;
import photo.on.quotes.quotesonphoto.util.DebugLog;

import status.jokes.shayari.on.photo.R;

/**
 * Extends AdRecyclerAdapter, giving it the same quote list, the ads_native_unified_card layout and the load-more listener.
 */
public class QuoteCardAdapter extends AdRecyclerAdapter {

    /**
     * The same list object handed to the superclass; binding reads Content items from it by
     * position.
     */
    private List<Content> quotes;
    private final String tag = "QuoteCardAdapter";

    private OnQuoteActionListener listener;

    public QuoteCardAdapter(List<Content> quotes, OnQuoteActionListener listener, LoadMoreListener loadMoreListener) {
        super(quotes, R.layout.ads_native_unified_card,loadMoreListener);
        this.quotes = quotes;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_card_view, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders not of this type are only logged and left unbound.
        if (holder instanceof QuoteViewHolder) {
            QuoteViewHolder viewHolder = (QuoteViewHolder) holder;

            Content content = quotes.get(position);
            // Saved so the holder's click handler can report it; each rebind overwrites it when
            // the holder is recycled.
            viewHolder.position = position;

            // The flags overload exists only from API 24 (N), so older devices use the
            // one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // getDescription must return non-null here, since trim is called on it directly.
                viewHolder.description.setText(Html.fromHtml(content.getDescription().trim(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                viewHolder.description.setText(Html.fromHtml(content.getDescription().trim()));
            }

            viewHolder.description.setTextColor(Color.BLACK);

            DebugLog.log(tag, "onAbstractBindViewHolder Content id =>" + content.getId());
        } else {
            DebugLog.log(tag, "holder is not an instance of ViewHolder");
        }
    }


    class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Stays 0 until the holder is first bound.
         */
        public int position = 0;
        private TextView description;
        private ImageView shareButton;
        private ImageView copyButton;
        private ImageView editButton;
        private ImageView micButton;

        public QuoteViewHolder(View itemView) {

            super(itemView);

            description = itemView.findViewById(R.id.tv_card_content);
            shareButton = itemView.findViewById(R.id.iv_card_share);
            copyButton = itemView.findViewById(R.id.iv_card_copy);
            editButton = itemView.findViewById(R.id.iv_card_edit);
            micButton = itemView.findViewById(R.id.iv_card_mic);

            description.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            copyButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            micButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored when no listener was supplied.
            if (listener != null) {
                listener.onAction(v, position);
            }
        }
    }

    /**
     * Callers tell the actions apart by the view passed in, for example by its id.
     */
    public interface OnQuoteActionListener {
        void onAction(View view, int position);
    }
}
