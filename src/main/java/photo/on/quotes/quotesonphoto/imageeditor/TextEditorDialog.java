/*
 * Passes the caller's starting text and colour through the arguments bundle into the field, then
 * lets colour picks change both the field and colorCode. On Done the dialog closes and the final
 * text and colour go to the listener. The listener is read only when Done is tapped, so setting it
 * on the instance returned after showing is in time.
 */
package photo.on.quotes.quotesonphoto.imageeditor;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import status.jokes.shayari.on.photo.R;

/**
 * Text entry with a colour row. newInstance shows the dialog itself; Done hands the text and colour
 * to the listener, unless the text is empty.
 */
public class TextEditorDialog extends DialogFragment {

    public static final String TAG = TextEditorDialog.class.getSimpleName();
    /**
     * Keys of the arguments bundle; newInstance writes them and onViewCreated reads them.
     */
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";

    private EditText addTextEditText;
    /**
     * Starts as the colour from the arguments and is overwritten by each pick, so Done sends the
     * last colour chosen.
     */
    private int colorCode;
    private OnTextDoneListener onTextDoneListener;

    public interface OnTextDoneListener {
        void onDone(String inputText, int colorCode);
    }

    public static TextEditorDialog newInstance(AppCompatActivity activity, String inputText, int colorCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialog fragment = new TextEditorDialog();
        fragment.setArguments(args);
        // Showing is committed through a fragment transaction, so the view and its click handlers
        // exist only later.
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public static TextEditorDialog newInstance(AppCompatActivity activity) {
        // Defaults to empty text and white, so Done on an untouched field sends nothing.
        return newInstance(activity, "", Color.WHITE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_text_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addTextEditText = view.findViewById(R.id.etAddText);
        // Reading the arguments relies on newInstance having set them.
        colorCode = getArguments().getInt(EXTRA_COLOR_CODE);
        addTextEditText.setText(getArguments().getString(EXTRA_INPUT_TEXT));
        addTextEditText.setTextColor(colorCode);

        RecyclerView colorRecyclerView = view.findViewById(R.id.rvTextColors);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());
        colorPickerAdapter.setOnColorPickerClickListener(newColorCode -> {
            colorCode = newColorCode;
            addTextEditText.setTextColor(newColorCode);
        });
        colorRecyclerView.setAdapter(colorPickerAdapter);

        view.findViewById(R.id.tvAddTextDone).setOnClickListener(v -> {
            // dismiss does not clear the field, so its text can still be read right after closing.
            dismiss();
            String inputText = addTextEditText.getText().toString();
            // Empty text is dropped without notice, so Done on an empty field only closes the
            // dialog.
            if (!TextUtils.isEmpty(inputText) && onTextDoneListener != null) {
                onTextDoneListener.onDone(inputText, colorCode);
            }
        });
    }

    public void setOnDoneListener(OnTextDoneListener onTextDoneListener) {
        this.onTextDoneListener = onTextDoneListener;
    }
}
