/*
 * Draws the stickers when the view is created and shows them in a grid built from the same layout
 * as the emoji sheet. The list built there is the one the adapter shows and the click handler
 * reads, so a position always maps to the bitmap on screen.
 */
package photo.on.quotes.quotesonphoto.imageeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import status.jokes.shayari.on.photo.R;

/**
 * Bottom sheet grid of plain shape stickers (circles and squares in a few colours). A tap reports
 * the sticker's bitmap to the listener and closes the sheet.
 */
public class StickerFragment extends BottomSheetDialogFragment {

    /**
     * Width and height in pixels of every sticker, so a circle's radius is 100.
     */
    private static final int STICKER_SIZE = 200;
    /**
     * Each colour yields two stickers, circle first, so the grid runs red circle, red square,
     * yellow circle and so on: eight in all.
     */
    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};
    private StickerListener stickerListener;

    public interface StickerListener {
        void onStickerSelected(Bitmap sticker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bitmaps are rebuilt each time the view is created; each 200 by 200 ARGB_8888 image takes
        // 160,000 bytes.
        List<Bitmap> stickers = new ArrayList<>();
        for (int color : COLORS) {
            stickers.add(createSticker(color, true));
            stickers.add(createSticker(color, false));
        }

        GridView gridView = view.findViewById(R.id.gvEmojiSticker);
        gridView.setAdapter(new ArrayAdapter<Bitmap>(view.getContext(), R.layout.item_sticker, stickers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The root of item_sticker must be an ImageView, because both a recycled view and
                // a new one are cast to that type.
                ImageView imageView = (ImageView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_sticker, parent, false));
                imageView.setImageBitmap(getItem(position));
                return imageView;
            }
        });
        gridView.setOnItemClickListener((parent, itemView, position, id) -> {
            if (stickerListener != null) {
                stickerListener.onStickerSelected(stickers.get(position));
            }
            dismiss();
        });
    }

    private static Bitmap createSticker(int color, boolean round) {
        Bitmap bitmap = Bitmap.createBitmap(STICKER_SIZE, STICKER_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The circle touches the square's edges and leaves the corners transparent, because a new
        // ARGB_8888 bitmap starts fully transparent.
        if (round) {
            canvas.drawCircle(STICKER_SIZE / 2f, STICKER_SIZE / 2f, STICKER_SIZE / 2f, paint);
        } else {
            canvas.drawRect(0, 0, STICKER_SIZE, STICKER_SIZE, paint);
        }
        return bitmap;
    }

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    public String getFragmentTag() {
        return StickerFragment.class.getSimpleName();
    }
}
