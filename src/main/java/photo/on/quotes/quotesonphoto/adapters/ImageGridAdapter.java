/*
 * ArrayAdapter showing a grid of images that Picasso loads from the strings in imagePaths. Rows
 * are recycled through an ImageViewHolder kept in the view's tag. Tapping an image hands its
 * ImageView to FileUtils.shareViewAsImage. That call's callback receives a Uri, which openEditor
 * forwards to EditorActivity as the imageUrl extra.
 */
package photo.on.quotes.quotesonphoto.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import photo.on.quotes.quotesonphoto.imageeditor.EditorActivity;
import photo.on.quotes.quotesonphoto.util.FileUtils;

import status.jokes.shayari.on.photo.R;

public class ImageGridAdapter extends ArrayAdapter<String> {

    private int layoutResId;
    private Context context;
    private ArrayList<String> imagePaths;

    public ImageGridAdapter(Context context, int layoutResId, ArrayList<String> imagePaths) {
        super(context, layoutResId, imagePaths);
        this.layoutResId = layoutResId;
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View listItem = convertView;
        ImageViewHolder holder;
        if (listItem == null) {
            // The cast requires an Activity context; any other Context throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            listItem = inflater.inflate(layoutResId, parent, false);
            holder = new ImageViewHolder();
            holder.imageView = listItem.findViewById(R.id.grid_item_image);
            listItem.setTag(holder);
        } else {
            holder = (ImageViewHolder) listItem.getTag();
        }

        String imageUrl = imagePaths.get(position);
        Log.e("ImageUrl","==>"+imageUrl);
        // Shows the loading drawable until the image arrives and the cancel drawable if loading
        // fails.
        Picasso.get().load(imageUrl)
                .placeholder(R.drawable.loading)
                .error(R.drawable.cancel)
                .into(holder.imageView);
        ImageViewHolder finalHolder = holder;

        // The handler captures no position; it acts on the ImageView, so it uses whatever that
        // view currently displays.
        finalHolder.imageView.setOnClickListener(v -> {
            selectImage(finalHolder,v);
        });

        return listItem;
    }

    private void selectImage(ImageViewHolder holder,View v){
        // Passes the ImageView itself rather than its URL; openEditor runs only when FileUtils
        // invokes the callback with a Uri.
        FileUtils.shareViewAsImage(context, holder.imageView, ImageGridAdapter.this::openEditor);
    }

    private void openEditor(Uri uri) {
        Intent intent = new Intent(context, EditorActivity.class);

        // The Uri travels as a string under the imageUrl key.
        intent.putExtra("imageUrl", uri.toString());

        context.startActivity(intent);

    }

    static class ImageViewHolder {
        ImageView imageView;
    }
}
