// Stand-in for PhotoEditor's SaveSettings and its Builder (ja.burhanrashid52.photoeditor).
package ja.burhanrashid52.photoeditor;

public class SaveSettings {

    final boolean transparency;
    final boolean clearViews;

    SaveSettings(Builder builder) {
        transparency = builder.transparency;
        clearViews = builder.clearViews;
    }

    public static class Builder {
        /**
         * Both flags start false here, whereas the library's Builder starts them true.
         */
        private boolean transparency;
        private boolean clearViews;

        /** Keeps what is not covered transparent instead of white. */
        public Builder setTransparencyEnabled(boolean transparencyEnabled) {
            transparency = transparencyEnabled;
            return this;
        }

        /** Clears the added views and strokes once saved. */
        public Builder setClearViewsEnabled(boolean clearViewsEnabled) {
            clearViews = clearViewsEnabled;
            return this;
        }

        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
