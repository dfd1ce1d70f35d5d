/*
 * Keeps two arrays in step, the ToolType values and their labels, and binds row n to the n-th
 * entry of each. A tap on a row therefore reports the tool whose label it shows.
 */
package photo.on.quotes.quotesonphoto.imageeditor.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import status.jokes.shayari.on.photo.R;

/**
 * The editor's tool bar: one labelled row per ToolType. A tap reports that tool to the listener.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {

    /**
     * getItemCount follows this array, so a new constant needs a matching label, or binding its
     * row throws an index error.
     */
    private final ToolType[] tools = ToolType.values();
    /**
     * Labels in the order of ToolType's values.
     */
    private final int[] labels = {R.string.label_brush, R.string.label_text, R.string.label_eraser,
            R.string.label_filter, R.string.label_emoji, R.string.label_sticker};
    private OnToolClickListener onToolClickListener;

    public ToolsAdapter(OnToolClickListener onToolClickListener) {
        this.onToolClickListener = onToolClickListener;
    }

    public interface OnToolClickListener {
        void onToolSelected(ToolType toolType);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setText with an int treats it as a string resource id, so the label comes from the
        // current locale.
        holder.toolName.setText(labels[position]);
    }

    @Override
    public int getItemCount() {
        return tools.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView toolName;

        ViewHolder(View itemView) {
            super(itemView);
            toolName = (TextView) itemView;
            // Uses the position at the time of the tap; the constructor's listener must not be
            // null.
            itemView.setOnClickListener(v -> onToolClickListener.onToolSelected(tools[getAdapterPosition()]));
        }
    }
}
