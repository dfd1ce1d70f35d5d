// Stand-in for PhotoEditor's OnPhotoEditorListener (ja.burhanrashid52.photoeditor).
package ja.burhanrashid52.photoeditor;

import android.view.View;

public interface OnPhotoEditorListener {

    /** A text view was tapped: its current text and colour, to be edited. */
    void onEditTextChangeListener(View rootView, String text, int colorCode);

    /** Something was added (or redone); the count of what is now on the picture. */
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(int numberOfAddedViews);

    /** Something was undone; the count of what is left. */
    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    /** A touch on an added view or a brush stroke starts. */
    void onStartViewChangeListener(ViewType viewType);

    /** That touch ends. */
    void onStopViewChangeListener(ViewType viewType);
}
