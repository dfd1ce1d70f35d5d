/*
 * Shows a list of colour ints as clickable swatches in a RecyclerView and passes the colour of a
 * tapped swatch to one registered listener. The list is either the twelve-entry palette built by
 * getColorPalette from colour resources or a list passed in. Binding and clicks both read it by
 * adapter position, so its size and order must match what the RecyclerView was last told.
 */
package photo.on.quotes.quotesonphoto.imageeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import status.jokes.shayari.on.photo.R;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    /**
     * Indexed by adapter position in both onBindViewHolder and the click handler; its size is the
     * item count.
     */
    private List<Integer> colors;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on swatches do nothing.
     */
    private ColorPickerListener listener;
    private Context context;


    /**
     * Uses the built-in palette, with each colour resolved against this context's resources.
     */
    ColorPickerAdapter(Context context) {
        this(context, getColorPalette(context));
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference rather than a copy, so later edits to that list show up on
     * the next bind.
     */
    ColorPickerAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.imageeditor_color_picker_item_list, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // The whole swatch view is filled with the ARGB int, as resolved by
        // ContextCompat.getColor.
        holder.colorView.setBackgroundColor(colors.get(position));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setOnColorPickerClickListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the ARGB colour of the tapped swatch, not its position.
     */
    public interface ColorPickerListener {
        void onColorPickerClickListener(int colorCode);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        View colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);

            // The listener is attached once per holder, and the position is read at click time, so
            // a recycled holder reports the colour it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onColorPickerClickListener(colors.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Resolves every colour resource to its ARGB int when called, in display order, so index 0 is
     * the first swatch.
     */
    public static List<Integer> getColorPalette(Context context) {
        ArrayList<Integer> colorCodes = new ArrayList<>();
        // blue color
        colorCodes.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        // brown color
        colorCodes.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        // green color
        colorCodes.add(ContextCompat.getColor(context, R.color.green_color_picker));
        // orange color
        colorCodes.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        // red color
        colorCodes.add(ContextCompat.getColor(context, R.color.red_color_picker));
        // black color
        colorCodes.add(ContextCompat.getColor(context, R.color.black));
        // red orange color
        colorCodes.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        // sky blue color
        colorCodes.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        // violet color
        colorCodes.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        // white color
        colorCodes.add(ContextCompat.getColor(context, R.color.white));
        // yellow color
        colorCodes.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        // yellow green color
        colorCodes.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));
        return colorCodes;
    }
}
