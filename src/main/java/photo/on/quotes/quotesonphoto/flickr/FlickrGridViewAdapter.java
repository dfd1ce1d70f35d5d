/*
 * Binds a list of image URLs to grid cells. Each cell loads its URL through Picasso, showing a
 * loading image until the image arrives and a cancel image if the load fails.
 */
package photo.on.quotes.quotesonphoto.flickr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import status.jokes.shayari.on.photo.R;

/**
 * Grid of Flickr result images. Tapping one opens ImageDetailsActivity with its URL.
 */
public class FlickrGridViewAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private int layoutResId;

    public FlickrGridViewAdapter(Activity activity, int layoutResId, ArrayList<String> imageUrls) {
        super(activity, layoutResId, imageUrls);
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when no recycled one is offered, which keeps scrolling
        // cheap.
        View listItem = convertView;
        if (listItem == null) {
            listItem = activity.getLayoutInflater().inflate(layoutResId, parent, false);
        }
        ImageView imageView = listItem.findViewById(R.id.grid_item_image);

        String imageUrl = getItem(position);
        // Picasso cancels any earlier load still aimed at the same ImageView, so a recycled cell
        // does not end up with its old image.
        Picasso.get().load(imageUrl)
                .placeholder(R.drawable.loading)
                .error(R.drawable.cancel)
                .into(imageView);

        // The listener is replaced on every bind and captures this position's URL, so a recycled
        // cell opens the image it now shows.
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ImageDetailsActivity.class);
            intent.putExtra("url", imageUrl);
            activity.startActivity(intent);
        });

        return listItem;
    }
}
