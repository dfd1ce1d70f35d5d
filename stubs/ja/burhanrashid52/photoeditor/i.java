// Stand-in for PhotoEditor's OnPhotoEditorListener (ja.burhanrashid52.photoeditor, obfuscated i).
package ja.burhanrashid52.photoeditor;

import android.view.View;

public interface i {

    /** A text view was tapped: its current text and colour, to be edited. */
    void a(View rootView, String text, int colorCode);

    /** Something was added (or redone); the count of what is now on the picture. */
    void a(r viewType, int numberOfAddedViews);

    void a(int numberOfAddedViews);

    /** Something was undone; the count of what is left. */
    void b(r viewType, int numberOfAddedViews);

    /** A touch on an added view or a brush stroke starts. */
    void a(r viewType);

    /** That touch ends. */
    void b(r viewType);
}
