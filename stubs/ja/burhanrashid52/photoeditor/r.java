// Stand-in for PhotoEditor's ViewType (ja.burhanrashid52.photoeditor, obfuscated r).
package ja.burhanrashid52.photoeditor;

public enum r {
    BRUSH_DRAWING, TEXT, IMAGE, EMOJI
}
