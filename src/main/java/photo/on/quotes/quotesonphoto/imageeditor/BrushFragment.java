/*
 * Both seek bars share one listener and are told apart by view id, while the colour row reports
 * through a lambda. All three paths drop their event when no listener is set. The listener is a
 * plain field and is not restored, so setBrushListener must be called on the instance that is
 * shown.
 */
package photo.on.quotes.quotesonphoto.imageeditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import status.jokes.shayari.on.photo.R;

/**
 * Bottom sheet with the brush's size and opacity (0-100) and a colour row; each change is reported
 * to the listener at once.
 */
public class BrushFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Null until setBrushListener runs; every callback checks it first.
     */
    private BrushListener brushListener;

    public interface BrushListener {
        void onBrushColorChanged(int colorCode);

        void onBrushOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brush, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SeekBar) view.findViewById(R.id.sbBrushSize)).setOnSeekBarChangeListener(this);
        ((SeekBar) view.findViewById(R.id.sbBrushOpacity)).setOnSeekBarChangeListener(this);

        // Colours scroll sideways in one row, and the picker calls back with the chosen colour
        // code.
        RecyclerView colorRecyclerView = view.findViewById(R.id.rvBrushColors);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());
        colorPickerAdapter.setOnColorPickerClickListener(colorCode -> {
            if (brushListener != null) {
                brushListener.onBrushColorChanged(colorCode);
            }
        });
        colorRecyclerView.setAdapter(colorPickerAdapter);
    }

    public void setBrushListener(BrushListener brushListener) {
        this.brushListener = brushListener;
    }

    /**
     * The simple class name, for use as the tag when showing this sheet.
     */
    public String getFragmentTag() {
        return BrushFragment.class.getSimpleName();
    }

    /**
     * Fires on every step, including changes made in code, because fromUser is ignored; a drag
     * therefore sends a stream of values such as 40, 41, 42. Any seek bar other than sbBrushSize
     * counts as opacity.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (brushListener == null) {
            return;
        }
        if (seekBar.getId() == R.id.sbBrushSize) {
            brushListener.onBrushSizeChanged(progress);
        } else {
            brushListener.onBrushOpacityChanged(progress);
        }
    }

    /**
     * The start and end of a drag need no handling, because values are sent as they change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
