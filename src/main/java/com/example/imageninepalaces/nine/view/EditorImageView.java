/*
 * Draws two stacked bitmaps, each stretched to the full view size: a background, or a white fill
 * when there is none, then an optional overlay on top. Both setters invalidate the view so it
 * redraws, and getDrawnBitmap repeats the same drawing off-screen to export what is shown.
 */
package com.example.imageninepalaces.nine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class EditorImageView extends View {
    private Paint paint;
    /**
     * When null, the view is filled with white instead.
     */
    private Bitmap backgroundBitmap = null;
    /**
     * Painted after the background, so its transparent pixels let the background show through.
     */
    private Bitmap roundBitmap = null;

    private Rect bounds;

    public EditorImageView(Context context) {
        super(context);
        init();
    }

    public EditorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        bounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        myDraw(canvas);
    }

    /**
     * Shared by onDraw and getDrawnBitmap, so the screen and the exported bitmap match.
     */
    public void myDraw(Canvas canvas){
        int height = getHeight();
        int width = getWidth();

        if(backgroundBitmap == null){
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, width, height, paint);
        } else {
            int roundW = backgroundBitmap.getWidth();
            int roundH = backgroundBitmap.getHeight();
            Rect roundSrc = new Rect(0, 0, roundW, roundH);
            // The whole source is scaled to the whole view without keeping its aspect ratio, e.g.
            // a 100x50 bitmap in a 200x200 view is stretched 2x across and 4x down.
            Rect roundDes = new Rect(0, 0, width, height);
            canvas.drawBitmap(backgroundBitmap, roundSrc, roundDes, paint);
        }

        if(roundBitmap != null){
            int roundW = roundBitmap.getWidth();
            int roundH = roundBitmap.getHeight();
            Rect roundSrc = new Rect(0, 0, roundW, roundH);
            Rect roundDes = new Rect(0, 0, width, height);
            canvas.drawBitmap(roundBitmap, roundSrc, roundDes, paint);
        }
    }

    /**
     * Sets the bottom layer, not the overlay.
     */
    public void setImageBitmap(Bitmap roundBitmap){
        this.backgroundBitmap = roundBitmap;
        invalidate();
    }

    public void setRoundImageBitmap(Bitmap roundBitmap){
        this.roundBitmap = roundBitmap;
        invalidate();
    }

    public Bitmap getDrawnBitmap() {
        // Bitmap.createBitmap rejects a zero width or height, so call this only after the view has
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        myDraw(canvas); // 调用 myDraw 方法
        return bitmap;
    }
}
