/*
 * ArrayAdapter for a grid of images stored as local files, each item being a file path. getView
 * reuses a recycled row when one is passed in. It caches the ImageView in a holder stored as the
 * view's tag, then has Picasso load the file at that position into it.
 */
package photo.on.quotes.quotesonphoto.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import status.jokes.shayari.on.photo.R;

public class FileImageAdapter extends ArrayAdapter<String> {

    private int layoutResId;
    private Context context;
    private ArrayList<String> imagePaths;

    public FileImageAdapter(Context context, int layoutResId, ArrayList<String> imagePaths) {
        super(context, layoutResId, imagePaths);
        this.layoutResId = layoutResId;
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem = convertView;
        FileViewHolder holder;
        if (listItem == null) {
            // The cast requires the adapter to be built with an Activity context; any other
            // Context throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            listItem = inflater.inflate(layoutResId, parent, false);
            holder = new FileViewHolder(listItem);
            listItem.setTag(holder);
        } else {
            holder = (FileViewHolder) listItem.getTag();
        }

        String path = imagePaths.get(position);

        File file = new File(path);

        // Picasso cancels any earlier request on the same ImageView, so a recycled row does not
        // end up showing the previous row's image.
        Picasso.get()
                .load(file)
                .into(holder.imageView);
        return listItem;
    }

    private static class FileViewHolder {
        ImageView imageView;

        FileViewHolder(View itemView) {
            imageView = itemView.findViewById(R.id.grid_item_image);
        }
    }
}
