/*
 * Draws gridSize minus one white lines each way across the picture as it appears on screen.
 * getBitmapTiles cuts the picture itself, not the view, into gridSize squared tiles. startGame is
 * the only way to change the grid: it redraws at once, and the next getBitmapTiles call uses the
 * new size.
 */
package com.example.imageninepalaces.nine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture with an n x n grid over it (3 x 3 until startGame is told otherwise) and cuts
 * the picture into those n * n tiles.
 */
public class NinePalacesView extends AppCompatImageView {
    /**
     * Also the divisor in onDraw and getBitmapTiles; in getBitmapTiles a value of 0 throws
     * ArithmeticException.
     */
    private int gridSize = 3;
    private final Paint linePaint = new Paint();

    public NinePalacesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4);
    }

    public void startGame(int size) {
        gridSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The picture's bounds as shown on screen.
        RectF shown = new RectF(drawable.getBounds());
        // The image matrix places the drawable inside the content area, so the mapped rect is then
        // shifted by the padding to get view coordinates.
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        // Only inner lines are drawn: for a picture shown from 0 to 600 px with size 3, the lines
        // fall at 200 and 400.
        for (int i = 1; i < gridSize; i++) {
            float x = shown.left + shown.width() * i / gridSize;
            float y = shown.top + shown.height() * i / gridSize;
            canvas.drawLine(x, shown.top, x, shown.bottom, linePaint);
            canvas.drawLine(shown.left, y, shown.right, y, linePaint);
        }
    }

    /**
     * The tiles of the shown picture, row by row; empty when no picture is shown.
     */
    public List<Bitmap> getBitmapTiles() {
        List<Bitmap> tiles = new ArrayList<>();
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return tiles;
        }
        Bitmap picture;
        if (drawable instanceof BitmapDrawable) {
            picture = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable without its own bitmap is first rendered at its intrinsic size.
            picture = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        // Integer division drops any remainder: a 1000 px wide picture cut 3 ways gives 333 px
        // tiles and leaves the last column of pixels out.
        int tileWidth = picture.getWidth() / gridSize;
        int tileHeight = picture.getHeight() / gridSize;
        for (int row = 0; row < gridSize; row++) {
            for (int column = 0; column < gridSize; column++) {
                // Tile (row, column) lands at index row * gridSize + column.
                tiles.add(Bitmap.createBitmap(picture, column * tileWidth, row * tileHeight, tileWidth, tileHeight));
            }
        }
        return tiles;
    }
}
