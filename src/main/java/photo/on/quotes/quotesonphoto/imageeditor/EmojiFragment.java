/*
 * Shows the fixed EMOJIS array as text cells in a grid and maps the tapped position back into that
 * same array. The sheet closes on every tap, whether or not a listener is set.
 */
package photo.on.quotes.quotesonphoto.imageeditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import status.jokes.shayari.on.photo.R;

/**
 * Bottom sheet grid of emoji. A tap reports the emoji to the listener and closes the sheet.
 */
public class EmojiFragment extends BottomSheetDialogFragment {

    /**
     * Array order is grid order, because the adapter and the click handler both index this array
     * by position.
     */
    private static final String[] EMOJIS = {"😀", "😂", "😍", "😎", "😢", "😡", "👍", "🙏", "❤️", "🎉", "🔥", "⭐"};
    private EmojiListener emojiListener;

    public interface EmojiListener {
        void onEmojiSelected(String emojiUnicode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView gridView = view.findViewById(R.id.gvEmojiSticker);
        // ArrayAdapter puts each string into item_editor_text as its text, so that layout must be
        // a single TextView.
        gridView.setAdapter(new ArrayAdapter<>(view.getContext(), R.layout.item_editor_text, EMOJIS));
        gridView.setOnItemClickListener((parent, itemView, position, id) -> {
            if (emojiListener != null) {
                emojiListener.onEmojiSelected(EMOJIS[position]);
            }
            // The sheet is dismissed after the callback, so the listener runs while the sheet is
            // still attached.
            dismiss();
        });
    }

    public void setEmojiListener(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    public String getFragmentTag() {
        return EmojiFragment.class.getSimpleName();
    }
}
