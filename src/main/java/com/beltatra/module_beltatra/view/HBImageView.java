package com.beltatra.module_beltatra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds movable image blocks (stickers, photos) beneath the text blocks of HBTextView. Touching an
 * image block selects it and moves it to the top of the images; its corner icons delete, resize or
 * rotate it, as for text. Text blocks are drawn above the images and are hit-tested first.
 */
public class HBImageView extends HBTextView {
    /**
     * A gallery photo (addImageBlock type 1) is scaled down so that its longer side is at most
     * this many pixels.
     */
    protected static final int PHOTO_MAX_SIZE = 400;
    protected List<ImageBlock> imageBlocks = new ArrayList<>();
    protected ImageBlock currentSelectedImageBlock = null;
    private float lastImageDistance;

    // 图片块数据结构
    protected static class ImageBlock {
        Bitmap bitmap;
        float x, y;
        float scale = 1.0f;
        float rotation = 0;

        ImageBlock(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }
    }

    public HBImageView(Context context) {
        super(context);
    }

    public HBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HBImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HBImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Adds the bitmap centred on (x, y) and selects it.
     */
    public void addImageBlock(Bitmap bitmap, float x, float y) {
        ImageBlock block = new ImageBlock(bitmap, x, y);
        imageBlocks.add(block);
        currentSelectedImageBlock = block;
        currentSelectedBlock = null;
        invalidate();
    }

    /**
     * type 1 is a picture from the gallery, scaled down to PHOTO_MAX_SIZE on its longer side.
     */
    public void addImageBlock(Bitmap bitmap, float x, float y, int type) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (type == 1 && longer > PHOTO_MAX_SIZE) {
            float ratio = PHOTO_MAX_SIZE / (float) longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
        }
        addImageBlock(bitmap, x, y);
    }

    @Override
    public void addTextBlock(String text, float x, float y, Typeface typeface, String color) {
        currentSelectedImageBlock = null;
        super.addTextBlock(text, x, y, typeface, color);
    }

    protected List<ImageBlock> getImageBlocks() {
        return imageBlocks;
    }

    /**
     * Images first, so that super draws the text blocks over them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (ImageBlock block : imageBlocks) {
            drawImageBlock(canvas, block);
        }
        super.onDraw(canvas);
    }

    /**
     * Draws in a frame centred on the block and rotated with it. The icons keep their size at any
     * scale, at the corners that handleTouchDown tests.
     */
    protected void drawImageBlock(Canvas canvas, ImageBlock block) {
        RectF rect = getImageBlockRect(block);
        rect.offset(-block.x, -block.y);
        canvas.save();
        canvas.translate(block.x, block.y);
        canvas.rotate(block.rotation);
        canvas.drawBitmap(block.bitmap, null, rect, null);
        if (block == currentSelectedImageBlock) {
            float half = iconSize / 2f;
            canvas.drawRect(rect, borderPaint);
            canvas.drawBitmap(deleteIcon, rect.left - half, rect.top - half, null);
            canvas.drawBitmap(resizeIcon, rect.right - half, rect.bottom - half, null);
            canvas.drawBitmap(rotateIcon, rect.right - half, rect.top - half, null);
        }
        canvas.restore();
    }

    /**
     * Axis-aligned bounds of the scaled bitmap around the block centre, ignoring rotation.
     */
    protected RectF getImageBlockRect(ImageBlock block) {
        float halfWidth = block.bitmap.getWidth() * block.scale / 2;
        float halfHeight = block.bitmap.getHeight() * block.scale / 2;
        return new RectF(block.x - halfWidth, block.y - halfHeight, block.x + halfWidth, block.y + halfHeight);
    }

    /**
     * Text blocks lie on top, so they are tested first; only a touch that hits no text block
     * (and deletes none) goes on to the image blocks, topmost first.
     */
    @Override
    protected void handleTouchDown(float x, float y) {
        ImageBlock selectedImageBlock = currentSelectedImageBlock;
        currentSelectedImageBlock = null;
        int textCount = textBlocks.size();
        super.handleTouchDown(x, y);
        if (currentSelectedBlock != null || textBlocks.size() != textCount) {
            return;
        }
        for (int i = imageBlocks.size() - 1; i >= 0; i--) {
            ImageBlock block = imageBlocks.get(i);
            RectF rect = getImageBlockRect(block);
            // 考虑到旋转 将点转过来
            float[] point = new float[]{x, y};
            Matrix rotationMatrix = new Matrix();
            rotationMatrix.postRotate(-block.rotation, block.x, block.y);
            rotationMatrix.mapPoints(point);

            if (hitsIcon(rect.right, rect.top, point)) {
                isRotating = true;
                lastRotateTouchPoint.set(x, y);
            } else if (block == selectedImageBlock && hitsIcon(rect.left, rect.top, point)) {
                imageBlocks.remove(i);
                invalidate();
                return;
            } else if (hitsIcon(rect.right, rect.bottom, point)) {
                isResizing = true;
                lastImageDistance = (float) Math.hypot(x - block.x, y - block.y);
            } else if (rect.contains(point[0], point[1])) {
                isDragging = true;
            } else {
                continue;
            }
            currentSelectedImageBlock = block;
            imageBlocks.remove(i);
            imageBlocks.add(block);
            invalidate();
            return;
        }
    }

    private boolean hitsIcon(float cornerX, float cornerY, float[] point) {
        return Math.abs(point[0] - cornerX) <= iconSize / 2f && Math.abs(point[1] - cornerY) <= iconSize / 2f;
    }

    /**
     * One-finger moves of a selected image block rotate, resize or drag it, by the same rules as
     * for text; everything else goes to HBTextView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ImageBlock block = currentSelectedImageBlock;
        if (block == null || event.getActionMasked() != MotionEvent.ACTION_MOVE || event.getPointerCount() != 1) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        if (isRotating) {
            float angle = (float) Math.toDegrees(Math.atan2(y - block.y, x - block.x));
            float lastAngle = (float) Math.toDegrees(Math.atan2(
                    lastRotateTouchPoint.y - block.y, lastRotateTouchPoint.x - block.x));
            block.rotation += angle - lastAngle;
            lastRotateTouchPoint.set(x, y);
        } else if (isResizing) {
            float distance = (float) Math.hypot(x - block.x, y - block.y);
            block.scale *= (distance - lastImageDistance) / 300.0f + 1.0f;
            block.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, block.scale));
            lastImageDistance = distance;
        } else {
            block.x += x - lastTouchX;
            block.y += y - lastTouchY;
        }
        lastTouchX = x;
        lastTouchY = y;
        invalidate();
        return true;
    }
}
