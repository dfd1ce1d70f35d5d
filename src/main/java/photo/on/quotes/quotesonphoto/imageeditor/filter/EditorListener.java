/*
 * FilterAdapter calls onFilterSelected with the enum value of the tapped row.
 */
package photo.on.quotes.quotesonphoto.imageeditor.filter;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * Implemented by the editor: a filter picked from FilterAdapter, and a request to save the image.
 */
public interface EditorListener {
    void onFilterSelected(PhotoFilter filter);

    void onSaveRequested(boolean isSaveRequested, String message);
}
