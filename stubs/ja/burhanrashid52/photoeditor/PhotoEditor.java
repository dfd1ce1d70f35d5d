// Stand-in for PhotoEditor's PhotoEditor, its Builder and OnSaveListener (ja.burhanrashid52.photoeditor).
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoEditor {

    private final Context context;
    private final PhotoEditorView editorView;
    private final DrawingView drawingView;
    private final boolean pinchTextScalable;
    // Added views and brush strokes, oldest first; undone ones wait in redone, last undone last.
    private final List<Object> added = new ArrayList<>();
    private final List<Object> redone = new ArrayList<>();
    private OnPhotoEditorListener listener;
    private Bitmap original;
    private Bitmap filtered;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        editorView = builder.editorView;
        drawingView = editorView.drawing;
        drawingView.editor = this;
        pinchTextScalable = builder.pinchTextScalable;
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView editorView;
        private boolean pinchTextScalable;

        public Builder(Context context, PhotoEditorView editorView) {
            this.context = context;
            this.editorView = editorView;
        }

        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    public void addText(String text, int colorCode) {
        // A bare TextView here; the library wraps added text, emoji and images in a frame with a
        // close button that removes them.
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(colorCode);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        addView(view, ViewType.TEXT, pinchTextScalable);
    }

    public void editText(View view, String text, int colorCode) {
        ((TextView) view).setText(text);
        ((TextView) view).setTextColor(colorCode);
    }

    public void addEmoji(String emoji) {
        TextView view = new TextView(context);
        view.setText(emoji);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        addView(view, ViewType.EMOJI, true);
    }

    public void addImage(Bitmap image) {
        ImageView view = new ImageView(context);
        view.setImageBitmap(image);
        addView(view, ViewType.IMAGE, true);
    }

    private void addView(View view, ViewType type, boolean scalable) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setTag(type);
        // Views only move and scale here; the library's touch listener also rotates them with two
        // fingers.
        view.setOnTouchListener(new Gesture(type, scalable));
        editorView.addView(view, params);
        push(view);
    }

    private void push(Object item) {
        added.add(item);
        redone.clear();
        listener.onAddViewListener(typeOf(item), added.size());
    }

    private static ViewType typeOf(Object item) {
        return item instanceof View ? (ViewType) ((View) item).getTag() : ViewType.BRUSH_DRAWING;
    }

    private void show(Object item, boolean shown) {
        if (item instanceof View) {
            if (shown) {
                editorView.addView((View) item);
            } else {
                editorView.removeView((View) item);
            }
        } else {
            drawingView.show((DrawingView.Stroke) item, shown);
        }
    }

    void strokeStarted() {
        listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
    }

    void strokeDone(DrawingView.Stroke stroke) {
        push(stroke);
        listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
    }

    /** Takes the last added view or stroke off; false when there is none. */
    public boolean undo() {
        if (added.isEmpty()) {
            return false;
        }
        Object item = added.remove(added.size() - 1);
        show(item, false);
        redone.add(item);
        listener.onRemoveViewListener(typeOf(item), added.size());
        return true;
    }

    /** Puts the last undone view or stroke back; false when there is none. */
    public boolean redo() {
        if (redone.isEmpty()) {
            return false;
        }
        Object item = redone.remove(redone.size() - 1);
        show(item, true);
        added.add(item);
        listener.onAddViewListener(typeOf(item), added.size());
        return true;
    }

    /** Clears all added views and strokes, and their undo and redo history. */
    public void clearAllViews() {
        for (Object item : added) {
            show(item, false);
        }
        added.clear();
        redone.clear();
    }

    /** True when nothing was added and nothing waits to be redone. */
    public boolean isCacheEmpty() {
        return added.isEmpty() && redone.isEmpty();
    }

    /** Brush drawing on or off, with the brush (not the eraser). */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        drawingView.drawing = brushDrawingMode;
        drawingView.eraser = false;
    }

    /** Strokes drawn now clear brush strokes. */
    public void brushEraser() {
        drawingView.drawing = true;
        drawingView.eraser = true;
    }

    public void setBrushColor(int brushColor) {
        drawingView.color = brushColor;
    }

    /** Brush opacity in percent, 0 to 100. */
    public void setOpacity(int opacity) {
        drawingView.opacity = opacity;
    }

    public void setBrushSize(float brushSize) {
        drawingView.size = brushSize;
    }

    /**
     * Shows the source bitmap through the filter. The unfiltered bitmap is kept, so filters do not
     * add up; a bitmap set on the source since the last filter becomes the new unfiltered one.
     */
    public void setFilterEffect(PhotoFilter filter) {
        Drawable drawable = editorView.getSource().getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap current = ((BitmapDrawable) drawable).getBitmap();
        if (current != filtered) {
            original = current;
        }
        filtered = filter(original, filter);
        editorView.getSource().setImageBitmap(filtered);
    }

    /** Draws the whole editor view into a PNG at imagePath. */
    public void saveAsFile(String imagePath, SaveSettings settings, OnSaveListener onSave) {
        // Saving and both callbacks run on the calling thread here; the library saves in the
        // background and calls the listener afterwards.
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            Bitmap bitmap = Bitmap.createBitmap(editorView.getWidth(), editorView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (!settings.transparency) {
                canvas.drawColor(Color.WHITE);
            }
            editorView.draw(canvas);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | RuntimeException e) {
            onSave.onFailure(e);
            return;
        }
        if (settings.clearViews) {
            clearAllViews();
        }
        onSave.onSuccess(imagePath);
    }

    /**
     * Each filter here is an approximation made with a colour matrix, a mesh or a pixel loop; the
     * library renders its filters with Android's media effects on a GL view, so colours and shapes
     * can differ.
     */
    private static Bitmap filter(Bitmap src, PhotoFilter filter) {
        int w = src.getWidth();
        int h = src.getHeight();
        ColorMatrix colors = new ColorMatrix();
        Matrix geometry = new Matrix();
        switch (filter) {
            case NONE:
                return src;
            case AUTO_FIX:
                colors.setSaturation(1.2f);
                colors.postConcat(scale(1.15f, -10));
                break;
            case BLACK_WHITE:
                colors.setSaturation(0);
                colors.postConcat(scale(1.6f, -70));
                break;
            case BRIGHTNESS:
                colors.set(scale(1, 40));
                break;
            case CONTRAST:
                colors.set(scale(1.5f, -64));
                break;
            case CROSS_PROCESS:
                colors.set(new float[]{1.2f, 0, 0, 0, -10, 0, 1.1f, 0, 0, 0, 0, 0, 0.8f, 0, 30, 0, 0, 0, 1, 0});
                break;
            case DOCUMENTARY:
                colors.setSaturation(0.3f);
                colors.postConcat(scale(1.1f, -25));
                break;
            case DUE_TONE:
                colors.set(duoTone(0xff1a237e, 0xffffd180));
                break;
            case FILL_LIGHT:
                colors.set(scale(0.8f, 50));
                break;
            case FISH_EYE:
                return fishEye(src);
            case FLIP_VERTICAL:
                geometry.setScale(1, -1);
                return Bitmap.createBitmap(src, 0, 0, w, h, geometry, true);
            case FLIP_HORIZONTAL:
                geometry.setScale(-1, 1);
                return Bitmap.createBitmap(src, 0, 0, w, h, geometry, true);
            case GRAIN:
            case POSTERIZE:
            case SHARPEN:
                return perPixel(src, filter);
            case GRAY_SCALE:
                colors.setSaturation(0);
                break;
            case LOMISH:
                colors.setSaturation(1.3f);
                colors.postConcat(scale(1.4f, -50));
                break;
            case NEGATIVE:
                colors.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            case ROTATE:
                geometry.setRotate(90);
                return Bitmap.createBitmap(src, 0, 0, w, h, geometry, true);
            case SATURATE:
                colors.setSaturation(2);
                break;
            case SEPIA:
                colors.setSaturation(0);
                ColorMatrix brown = new ColorMatrix();
                brown.setScale(1.07f, 0.87f, 0.66f, 1);
                colors.postConcat(brown);
                break;
            case TEMPERATURE:
                colors.setScale(1.2f, 1.05f, 0.8f, 1);
                break;
            case TINT:
                colors.setScale(1.1f, 0.9f, 1.1f, 1);
                break;
            case VIGNETTE:
                break;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colors));
        canvas.drawBitmap(src, 0, 0, paint);
        if (filter == PhotoFilter.LOMISH || filter == PhotoFilter.VIGNETTE) {
            Paint shade = new Paint();
            shade.setShader(new RadialGradient(w / 2f, h / 2f, Math.max(w, h) * 0.75f,
                    new int[]{0, 0, 0xcc000000}, new float[]{0, 0.45f, 1}, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, shade);
        }
        return out;
    }

    private static ColorMatrix scale(float factor, float offset) {
        return new ColorMatrix(new float[]{
                factor, 0, 0, 0, offset, 0, factor, 0, 0, offset, 0, 0, factor, 0, offset, 0, 0, 0, 1, 0});
    }

    /** Maps each pixel's brightness onto the range from the dark colour to the light one. */
    private static ColorMatrix duoTone(int dark, int light) {
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            int shift = 16 - 8 * row;
            float from = (dark >> shift) & 255;
            float range = (((light >> shift) & 255) - from) / 255f;
            m[row * 5] = 0.299f * range;
            m[row * 5 + 1] = 0.587f * range;
            m[row * 5 + 2] = 0.114f * range;
            m[row * 5 + 4] = from;
        }
        m[18] = 1;
        return new ColorMatrix(m);
    }

    /** Bulges the centre out: a grid point at radius r (1 = edge) moves to sin(r * pi / 2). */
    private static Bitmap fishEye(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int cells = 24;
        float[] verts = new float[(cells + 1) * (cells + 1) * 2];
        int index = 0;
        for (int y = 0; y <= cells; y++) {
            for (int x = 0; x <= cells; x++) {
                float u = 2f * x / cells - 1;
                float v = 2f * y / cells - 1;
                float radius = (float) Math.hypot(u, v);
                float stretch = radius > 0 && radius < 1 ? (float) Math.sin(radius * Math.PI / 2) / radius : 1;
                verts[index++] = (u * stretch + 1) * w / 2;
                verts[index++] = (v * stretch + 1) * h / 2;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmapMesh(src, cells, cells, verts, 0, null, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** GRAIN adds noise, POSTERIZE keeps four levels a channel, SHARPEN subtracts the four neighbours. */
    private static Bitmap perPixel(Bitmap src, PhotoFilter filter) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        Random random = new Random();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = y * w + x;
                out[p] = in[p] & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int value = (in[p] >> shift) & 255;
                    if (filter == PhotoFilter.GRAIN) {
                        value += random.nextInt(41) - 20;
                    } else if (filter == PhotoFilter.POSTERIZE) {
                        value = value / 64 * 85;
                    } else {
                        value = 5 * value
                                - ((in[y * w + Math.max(x - 1, 0)] >> shift) & 255)
                                - ((in[y * w + Math.min(x + 1, w - 1)] >> shift) & 255)
                                - ((in[Math.max(y - 1, 0) * w + x] >> shift) & 255)
                                - ((in[Math.min(y + 1, h - 1) * w + x] >> shift) & 255);
                    }
                    out[p] |= Math.max(0, Math.min(255, value)) << shift;
                }
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Moves the view with the fingers' centre and, when scalable, scales it with their spread. */
    private class Gesture implements View.OnTouchListener {
        private final ViewType type;
        private final boolean scalable;
        private final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        private float lastX;
        private float lastY;
        private float lastSpan;
        private float downX;
        private float downY;
        private boolean moved;

        Gesture(ViewType type, boolean scalable) {
            this.type = type;
            this.scalable = scalable;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // In the view's untransformed frame, which stays put while the view moves and scales.
            MotionEvent e = MotionEvent.obtain(event);
            e.transform(view.getMatrix());
            int action = e.getActionMasked();
            int lifted = action == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
            int count = 0;
            float x = 0;
            float y = 0;
            float span = 0;
            for (int p = 0; p < e.getPointerCount(); p++) {
                if (p != lifted) {
                    x += e.getX(p);
                    y += e.getY(p);
                    count++;
                }
            }
            x /= count;
            y /= count;
            for (int p = 0; p < e.getPointerCount(); p++) {
                if (p != lifted) {
                    span += Math.hypot(e.getX(p) - x, e.getY(p) - y) / count;
                }
            }
            e.recycle();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    moved = false;
                    listener.onStartViewChangeListener(type);
                    break;
                case MotionEvent.ACTION_MOVE:
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                    if (scalable && count > 1 && lastSpan > 0) {
                        float scale = view.getScaleX() * span / lastSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    moved |= Math.hypot(x - downX, y - downY) > slop || count > 1;
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onStopViewChangeListener(type);
                    if (!moved && type == ViewType.TEXT) {
                        TextView text = (TextView) view;
                        listener.onEditTextChangeListener(view, text.getText().toString(), text.getCurrentTextColor());
                    }
                    break;
            }
            lastX = x;
            lastY = y;
            lastSpan = span;
            return true;
        }
    }
}
