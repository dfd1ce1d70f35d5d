// Part of the PhotoEditor stand-in (ja.burhanrashid52.photoeditor): the brush layer of PhotoEditorView, strokes and eraser.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class DrawingView extends View {

    static final class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    PhotoEditor editor;
    boolean drawing;
    boolean eraser;
    int color = Color.BLACK;
    int opacity = 100;
    float size = 25;

    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private float lastX;
    private float lastY;

    DrawingView(Context context) {
        super(context);
    }

    void show(Stroke stroke, boolean shown) {
        if (shown) {
            strokes.add(stroke);
        } else {
            strokes.remove(stroke);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn on a layer of its own so that eraser strokes clear only the brush strokes.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (current != null) {
            canvas.drawPath(current.path, current.paint);
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawing) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(paint());
                current.path.moveTo(x, y);
                editor.strokeStarted();
                break;
            case MotionEvent.ACTION_MOVE:
                current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                current.path.lineTo(x, y);
                strokes.add(current);
                editor.strokeDone(current);
                current = null;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The eraser takes the brush size here; the library's eraser has a width of its own, set
        // with setBrushEraserSize.
        paint.setStrokeWidth(size);
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(color);
            paint.setAlpha(opacity * 255 / 100);
        }
        return paint;
    }
}
