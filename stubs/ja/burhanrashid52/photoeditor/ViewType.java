// Stand-in for PhotoEditor's ViewType (ja.burhanrashid52.photoeditor).
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    BRUSH_DRAWING, TEXT, IMAGE, EMOJI
}
