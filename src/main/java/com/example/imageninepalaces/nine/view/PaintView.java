package com.example.imageninepalaces.nine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A colouring canvas: a background picture, fitted to the view, under the strokes drawn with a
 * finger in the current colour and width. Strokes can be undone, redone and cleared.
 */
public class PaintView extends View {
    private Bitmap backgroundBitmap;
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undoneStrokes = new ArrayList<>();
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 10;

    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        invalidate();
    }

    /**
     * The colour of the next strokes.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    /**
     * The width, in pixels, of the next strokes.
     */
    public void setStrokeWidth(int size) {
        strokeWidth = size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Stroke stroke = new Stroke();
                stroke.paint.setColor(strokeColor);
                stroke.paint.setStrokeWidth(strokeWidth);
                stroke.paint.setStyle(Paint.Style.STROKE);
                stroke.paint.setStrokeCap(Paint.Cap.ROUND);
                stroke.paint.setStrokeJoin(Paint.Join.ROUND);
                stroke.path.moveTo(x, y);
                // A dot for a tap without a move.
                stroke.path.lineTo(x, y);
                strokes.add(stroke);
                undoneStrokes.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).path.lineTo(x, y);
                }
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public void clearLines() {
        strokes.clear();
        undoneStrokes.clear();
        invalidate();
    }

    /**
     * Takes back the last stroke; false when there is none.
     */
    public boolean undo() {
        if (strokes.isEmpty()) {
            return false;
        }
        undoneStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
        return true;
    }

    /**
     * Puts back the last undone stroke; false when there is none.
     */
    public boolean redo() {
        if (undoneStrokes.isEmpty()) {
            return false;
        }
        strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPicture(canvas);
    }

    private void drawPicture(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (backgroundBitmap != null) {
            float scale = Math.min(getWidth() / (float) backgroundBitmap.getWidth(),
                    getHeight() / (float) backgroundBitmap.getHeight());
            float width = backgroundBitmap.getWidth() * scale;
            float height = backgroundBitmap.getHeight() * scale;
            float left = (getWidth() - width) / 2;
            float top = (getHeight() - height) / 2;
            canvas.drawBitmap(backgroundBitmap, null, new RectF(left, top, left + width, top + height), null);
        }
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    /**
     * The background and strokes as one bitmap of the view's size; null before layout.
     */
    public Bitmap getDrawingBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(bitmap));
        return bitmap;
    }
}
