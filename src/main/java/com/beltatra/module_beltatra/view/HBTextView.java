/*
 * Lets the user place, select, drag, scale, rotate and delete text labels drawn on the view.
 * Blocks sit in textBlocks in paint order, and onDraw paints them first to last, so the last one
 * is on top. On touch-down, handleTouchDown picks a block and one mode (rotate, resize or drag),
 * and it may reorder or remove blocks. Later single-finger moves in onTouchEvent change that
 * block's rotation, scale or center. A ScaleGestureDetector sees every event and scales the
 * selection with two fingers.
 */
package com.beltatra.module_beltatra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.garrelin.module_garrelin.R;

import java.util.ArrayList;
import java.util.List;

public class HBTextView extends View {
    protected static final float MAX_SCALE = 3.0f;
    protected static final float MIN_SCALE = 0.5f;
    protected Paint backgroundPaint;
    protected Paint textPaint;
    protected Paint borderPaint;
    /**
     * Later entries are drawn over earlier ones and are hit-tested first; selecting a block moves
     * it to the end.
     */
    protected List<TextBlock> textBlocks = new ArrayList<>();
    /**
     * Only this block gets the border and corner icons, and only it is changed by gestures; null
     * means nothing is selected.
     */
    protected TextBlock currentSelectedBlock = null;

    // 图标尺寸
    protected int iconSize = 40;
    protected Bitmap deleteIcon, resizeIcon, rotateIcon;
    protected boolean isResizing = false;
    protected boolean isDragging = false;
    /**
     * Last touch position in view pixels, used to turn each move into a drag offset; it is reset
     * on pointer-up so the remaining finger does not cause a jump.
     */
    protected float lastTouchX, lastTouchY;
    protected PointF lastResizeTouchPoint = new PointF();
    protected boolean isRotating = false;
    protected PointF lastRotateTouchPoint = new PointF();
    /**
     * Distance from the selected block's center to the finger at the previous resize step; each
     * move compares against it and then replaces it.
     */
    private float lastDistance;

    protected ScaleGestureDetector scaleDetector;


    // 文本块数据结构
    protected static class TextBlock {
        String text;
        float x, y;
        float scale = 1.0f;
        /**
         * In degrees as Canvas.rotate takes them; moves keep adding deltas, so it is not wrapped
         * to any range.
         */
        float rotation = 0;
        Typeface typeface;
        /**
         * Parsed with Color.parseColor on every draw, so a string it cannot read throws
         * IllegalArgumentException while drawing.
         */
        String color;

        TextBlock(String text, float x, float y, Typeface typeface, String color) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.typeface = typeface;
            this.color = color;
        }
    }

    public HBTextView(Context context) {
        this(context, null);
    }

    public HBTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HBTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from the constructor, so the paints, icons and detector exist before any draw or touch
     * event.
     */
    protected void init() {
        // 初始化画笔
        backgroundPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(48); // 默认字体大小

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.BLUE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);

        // 加载图标
        deleteIcon = createDeleteIcon(iconSize);
        resizeIcon = createResizeIcon(iconSize);
        rotateIcon = createRotateIcon(iconSize);

        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }


    // 公开API方法
    public void addTextBlock(String text, float x, float y, Typeface typeface, String color) {
        // The new block is appended, so it is drawn on top, and it becomes the selection.
        TextBlock block = new TextBlock(text, x, y, typeface, color);
        textBlocks.add(block);
        currentSelectedBlock = block;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制所有文本块
        for (TextBlock block : textBlocks) {
            drawTextBlock(canvas, block);
        }
    }


    /**
     * Draws one block in a frame centered on the block: translate, then rotate, then scale, so
     * rotation and scale both pivot on (x, y). The border and icons use unscaled local units, so
     * they turn and grow with the text; save and restore keep these transforms from reaching the
     * next block.
     */
    protected void drawTextBlock(Canvas canvas, TextBlock block) {
        canvas.save();

        // 计算文本边界框
        Rect textBounds = new Rect();
        textPaint.getTextBounds(block.text, 0, block.text.length(), textBounds);
        float textWidth = textBounds.width();
        float textHeight = textBounds.height();

        // 文本边界框，用于绘制
        float padding = 20;
        // Text bounds plus 20 units of padding on every side, centered on the origin; e.g. text
        // 100 by 40 gives a rect from (-70, -40) to (70, 40).
        RectF textRect = new RectF(-textWidth / 2 - padding,
                -textHeight / 2 - padding,
                textWidth / 2 + padding,
                textHeight / 2 + padding);

        // 应用变换
        canvas.translate(block.x, block.y);
        canvas.rotate(block.rotation);
        canvas.scale(block.scale, block.scale);


        // 如果被选中，显示图标
        if (block == currentSelectedBlock) {


            // 绘制边框
            canvas.drawRoundRect(textRect, 15, 15, borderPaint);

            // 绘制图标
            float deleteX = textRect.left - iconSize / 2;
            // Each icon is centered on a corner of the border: delete at top-left, rotate at
            // top-right, resize at bottom-right.
            float deleteY = textRect.top - iconSize / 2;
            canvas.drawBitmap(deleteIcon, deleteX, deleteY, null);

            float resizeX = textRect.right - iconSize / 2;
            float resizeY = textRect.bottom - iconSize / 2;
            canvas.drawBitmap(resizeIcon, resizeX, resizeY, null);

            float rotateX = textRect.right - iconSize / 2;
            float rotateY = textRect.top - iconSize / 2;
            canvas.drawBitmap(rotateIcon, rotateX, rotateY, null);

        }

        // 绘制文本
        textPaint.setColor(Color.parseColor(block.color));
        textPaint.setTypeface(block.typeface);
        // The text starts half the measured width left of the center, and its baseline sits half
        // the measured height below it.
        canvas.drawText(block.text, -textWidth / 2, textHeight / 2, textPaint);

        canvas.restore();
    }


    /**
     * Every event goes to the scale detector first, so pinch scaling runs alongside the
     * single-finger handling; returning true keeps the whole gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 首先处理缩放手势
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1) {
                    handleTouchDown(x, y);
                    lastTouchX = x;
                    lastTouchY = y;
                    // handleTouchDown has just chosen the mode, so the starting resize distance is
                    // taken from the block center to this touch.
                    if (isResizing && currentSelectedBlock != null) {
                        float centerX = currentSelectedBlock.x;
                        float centerY = currentSelectedBlock.y;
                        lastDistance = (float) Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
                    }
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // Single-finger moves only; while two fingers are down the detector does the
                // scaling and the block is not dragged.
                if (currentSelectedBlock != null && event.getPointerCount() == 1) {
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;

                    if (isRotating) {
                        float centerX = currentSelectedBlock.x;
                        float centerY = currentSelectedBlock.y;
                        // The block turns by the change in the finger's angle around the center;
                        // e.g. center (0, 0), last point (100, 0) at 0 degrees and finger now at
                        // (0, 100) at 90 degrees adds 90.
                        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                        float lastAngle = (float) Math.toDegrees(Math.atan2(
                                lastRotateTouchPoint.y - centerY,
                                lastRotateTouchPoint.x - centerX));
                        currentSelectedBlock.rotation += (angle - lastAngle);
                        lastRotateTouchPoint.set(x, y);
                    } else if (isResizing) {
                        float centerX = currentSelectedBlock.x;
                        float centerY = currentSelectedBlock.y;
                        float currentDistance = (float) Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
                        // Each 300 pixels of change in distance from the center adds or removes
                        // one whole unit of factor; e.g. distance 100 to 130 gives 30 / 300 + 1 =
                        // 1.1, so scale 1.0 becomes 1.1, while 2.9 would give 3.19, clamped to
                        // 3.0.
                        float scaleFactor = (currentDistance - lastDistance) / 300.0f + 1.0f;
                        currentSelectedBlock.scale *= scaleFactor;
                        currentSelectedBlock.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentSelectedBlock.scale));
                        lastDistance = currentDistance;
                    } else {
                        currentSelectedBlock.x += dx;
                        currentSelectedBlock.y += dy;
                    }
                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down carries on the drag from where it is now.
                int keptIndex = event.getActionIndex() == 0 ? 1 : 0;
                lastTouchX = event.getX(keptIndex);
                lastTouchY = event.getY(keptIndex);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The modes end with the gesture, but the selection stays.
                isResizing = false;
                isRotating = false;
                break;
        }
        return true;
    }

    /**
     * Clears the selection and all modes, then picks the topmost block under the point. A touch on
     * empty space, or on the delete icon of the block that was selected, leaves nothing selected.
     */
    protected void handleTouchDown(float x, float y) {
        // Only the selected block shows its delete icon.
        TextBlock selectedBlock = currentSelectedBlock;
        // 默认重置选中状态
        currentSelectedBlock = null;
        isResizing = false;
        isRotating = false;
        isDragging = false;
        // 反向遍历，保证后绘制的在前面
        for (int i = textBlocks.size() - 1; i >= 0; i--) {
            // Walking from the end tests the topmost block first; the first hit wins and the
            // method returns.
            TextBlock block = textBlocks.get(i);
            RectF textRect = getBlockRect(block);

            // 定义图标区域 - 在三个角
            float iconHalfSize = iconSize / 2;
            // Icon hit areas are iconSize squares centered on the corners of the scaled rect.
            RectF deleteRect = new RectF(
                    textRect.left - iconHalfSize,
                    textRect.top - iconHalfSize,
                    textRect.left + iconHalfSize,
                    textRect.top + iconHalfSize);

            RectF resizeRect = new RectF(
                    textRect.right - iconHalfSize,
                    textRect.bottom - iconHalfSize,
                    textRect.right + iconHalfSize,
                    textRect.bottom + iconHalfSize);

            RectF rotateRect = new RectF(
                    textRect.right - iconHalfSize,
                    textRect.top - iconHalfSize,
                    textRect.right + iconHalfSize,
                    textRect.top + iconHalfSize);


            // Instead of rotating the rects, the touch is turned back by the block's rotation
            // around its center; e.g. for a block rotated 90 degrees, a touch straight below its
            // center maps to a point straight to its right.
            float[] tempPoint = new float[]{x, y};
            Matrix rotationMatrix = new Matrix();
            rotationMatrix.postRotate(-block.rotation, block.x, block.y);
            rotationMatrix.mapPoints(tempPoint);
            // 考虑到旋转 将点转过来
            float rotationX = tempPoint[0];
            float rotationY = tempPoint[1];

            // Test order gives priority where the areas overlap: rotate, then delete, then resize,
            // then the body.
            if (rotateRect.contains(rotationX, rotationY)) {
                // 旋转图标
                currentSelectedBlock = block;
                isRotating = true;
                lastRotateTouchPoint.set(x, y);

                // 将选中的文本块移到列表末尾，确保它绘制在最上层
                textBlocks.remove(i);
                textBlocks.add(block);

                invalidate();
                return;
            } else if (block == selectedBlock && deleteRect.contains(rotationX, rotationY)) {
                // 删除图标
                textBlocks.remove(i);
                invalidate();
                return;
            } else if (resizeRect.contains(rotationX, rotationY)) {
                // 缩放图标
                currentSelectedBlock = block;
                isResizing = true;
                lastResizeTouchPoint.set(x, y);

                // 将选中的文本块移到列表末尾
                textBlocks.remove(i);
                textBlocks.add(block);

                invalidate();
                return;
            } else if (textRect.contains(rotationX, rotationY)) {
                // 文本拖动区域
                currentSelectedBlock = block;
                isDragging = true;
                lastTouchX = x;
                lastTouchY = y;

                // 将选中的文本块移到列表末尾
                textBlocks.remove(i);
                textBlocks.add(block);

                invalidate();
                return;
            }
        }
    }

    /**
     * 返回文本列表
     *
     * @return
     */
    protected  List<TextBlock> getTextBlocks() {
        // Returns the live list, so changes made through it change what is drawn and hit-tested.
        return textBlocks;
    }

    /**
     * Same box as the border in drawTextBlock, but scaled and placed in view coordinates, without
     * rotation; e.g. text 100 by 40 at scale 2 centered on (500, 500) gets padding 40 and spans
     * (360, 420) to (640, 580).
     */
    protected RectF getBlockRect(TextBlock block) {
        Rect textBounds = new Rect();
        textPaint.getTextBounds(block.text, 0, block.text.length(), textBounds);
        float scaledWidth = textBounds.width() * block.scale;
        float scaledHeight = textBounds.height() * block.scale;
        float scaledPadding = 20 * block.scale;

        float left = block.x - scaledWidth / 2 - scaledPadding;
        float top = block.y - scaledHeight / 2 - scaledPadding;
        float right = block.x + scaledWidth / 2 + scaledPadding;
        float bottom = block.y + scaledHeight / 2 + scaledPadding;

        return new RectF(left, top, right, bottom);
    }

    // 图标加载方法
    protected Bitmap createDeleteIcon(int size) {
        // Decodes the full resource, scales it to a size by size square, then recycles the decoded
        // original and keeps only the scaled copy.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);
        Bitmap scaledIcon = Bitmap.createScaledBitmap(bitmap, size, size, true);
        bitmap.recycle();
        return scaledIcon;
    }

    protected Bitmap createResizeIcon(int size) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sf);
        Bitmap scaledIcon = Bitmap.createScaledBitmap(bitmap, size, size, true);
        bitmap.recycle();
        return scaledIcon;
    }

    protected Bitmap createRotateIcon(int size) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rotate);
        Bitmap scaledIcon = Bitmap.createScaledBitmap(bitmap, size, size, true);
        bitmap.recycle();
        return scaledIcon;
    }

    /**
     * Multiplies the selected block's scale by the detector's factor for this event and clamps it;
     * e.g. 0.6 times 0.8 gives 0.48, which is held at 0.5. Returning false with no selection makes
     * the detector keep accumulating the span change instead of resetting it.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (currentSelectedBlock != null) {
                float scaleFactor = detector.getScaleFactor();
                currentSelectedBlock.scale *= scaleFactor;
                // 限制缩放范围
                currentSelectedBlock.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentSelectedBlock.scale));
                invalidate();
                return true;
            }
            return false;
        }
    }
}
