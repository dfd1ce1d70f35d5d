// Stand-in for PhotoEditor's SaveSettings and its Builder (ja.burhanrashid52.photoeditor, obfuscated n and n.a_2).
package ja.burhanrashid52.photoeditor;

public class n {

    final boolean transparency;
    final boolean clearViews;

    n(a_2 builder) {
        transparency = builder.transparency;
        clearViews = builder.clearViews;
    }

    public static class a_2 {
        private boolean transparency;
        private boolean clearViews;

        /** Keeps what is not covered transparent instead of white. */
        public a_2 a(boolean transparencyEnabled) {
            transparency = transparencyEnabled;
            return this;
        }

        /** Clears the added views and strokes once saved. */
        public a_2 b(boolean clearViewsEnabled) {
            clearViews = clearViewsEnabled;
            return this;
        }

        public n a() {
            return new n(this);
        }
    }
}
