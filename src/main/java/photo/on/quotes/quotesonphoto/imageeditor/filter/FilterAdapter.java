/*
 * Lists every PhotoFilter value as a text row, and each holder maps a tap back through the same
 * array by adapter position.
 */
package photo.on.quotes.quotesonphoto.imageeditor.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ja.burhanrashid52.photoeditor.PhotoFilter;

import status.jokes.shayari.on.photo.R;

/**
 * One row per photo filter of the editor library, labelled with its name. A tap reports that
 * filter to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    /**
     * Taken once from the enum, so the row count and order follow the library's declaration order.
     */
    private final PhotoFilter[] filters = PhotoFilter.values();
    private EditorListener editorListener;

    public FilterAdapter(EditorListener editorListener) {
        this.editorListener = editorListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows show the raw constant name, with no string resource behind it.
        holder.filterName.setText(filters[position].name());
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView filterName;

        ViewHolder(View itemView) {
            super(itemView);
            filterName = (TextView) itemView;
            // The position is read when the row is tapped, not when it is bound, so a row that has
            // moved still reports its own filter. The listener given to the constructor must not
            // be null.
            itemView.setOnClickListener(v -> editorListener.onFilterSelected(filters[getAdapterPosition()]));
        }
    }
}
