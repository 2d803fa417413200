/*
 * Shows a frame image centered at 80% of the view's width and puts a user photo, clipped to a
 * quadrilateral inside the frame, on top of it. The user can pan the photo with one finger and
 * pinch-zoom it. The quadrilateral's corners are stored as fractions of the frame rectangle, so
 * setting the frame or a size change recomputes frameRect and then the clip path. Drawing and
 * export share one transform: center the photo on the area's bounds, scale it to cover them times
 * the user zoom, then shift it by the pan offset. getCombinedBitmapWithMargin repeats the drawing
 * off-screen in frame coordinates and can crop the result to its opaque pixels.
 */
package com.beltatra.module_beltatra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class PhotoFrameView extends View {
    private Bitmap frameBitmap;
    private Bitmap photoBitmap;
    private Paint pointPaint;
    private Path photoAreaPath;
    private float lastTouchX;
    private float lastTouchY;
    private RectF frameRect = new RectF();
    /**
     * User zoom multiplied onto the cover scale; pinching keeps it between 0.5 and 3.0, and
     * setPhotoBitmap resets it to 1.
     */
    private float photoScale = 1.0f;
    /**
     * Pan offset in view pixels from the photo area's center to the photo's center; drags clamp
     * it, while pinches shift it around the focus point.
     */
    private float photoOffsetX = 0;
    private float photoOffsetY = 0;
    private ScaleGestureDetector scaleDetector;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean isScaling = false;
    /**
     * Set false when a pinch begins and true again only on ACTION_UP, ACTION_CANCEL or the
     * pointer-up branch, so dragging stays off for the rest of a pinch gesture.
     */
    private boolean canMove = true;
    /**
     * Corner fractions of frameRect, by default top-left, top-right, bottom-left, bottom-right;
     * index 0 and 3 are read as opposite corners of the display rectangle.
     */
    private PointF[] markerPoints = new PointF[] {
            new PointF(0.2f, 0.2f),
            new PointF(0.8f, 0.2f),
            new PointF(0.2f, 0.8f),
            new PointF(0.8f, 0.8f)
    };
    private Bitmap viewBackgroundBitmap;
    private Paint backgroundPaint;

    public PhotoFrameView(Context context) {
        this(context, null);
    }

    public PhotoFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);

        photoAreaPath = new Path();

        // The anonymous subclass keeps ScaleListener.onScale for zooming and only adds flag
        // changes; onScaleEnd clears isScaling but leaves canMove false.
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                canMove = false;
                isScaling = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                isScaling = false;
            }
        });

        setClickable(true);
    }

    public void setBackground(Bitmap background) {
        this.viewBackgroundBitmap = background;
        invalidate();
    }

    public void clearBackground() {
        this.viewBackgroundBitmap = null;
        invalidate();
    }

    /**
     * Before layout getWidth() is 0, so frameRect comes out empty; onSizeChanged recomputes it
     * once the view has a size.
     */
    public void setFrameBitmap(Bitmap bitmap) {
        frameBitmap = bitmap;
        calculateFrameRect();
        invalidate();
    }

    public void setPhotoBitmap(Bitmap bitmap) {
        photoBitmap = bitmap;
        resetPhotoTransform();
        invalidate();
    }

    private void resetPhotoTransform() {
        photoScale = 1.0f;
        photoOffsetX = 0;
        photoOffsetY = 0;
    }

    /**
     * For a 1000x1200 view and a 500x750 frame: width 800, ratio 1.5, height 1200, left 100, top
     * 0, keeping the frame's aspect ratio.
     */
    private void calculateFrameRect() {
        if (frameBitmap == null) return;

        float frameWidth = getWidth() * 0.8f;
        float frameRatio = (float) frameBitmap.getHeight() / frameBitmap.getWidth();
        float frameHeight = frameWidth * frameRatio;

        float left = (getWidth() - frameWidth) / 2;
        float top = (getHeight() - frameHeight) / 2;
        frameRect.set(left, top, left + frameWidth, top + frameHeight);

        updatePhotoArea();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateFrameRect();
    }

    /**
     * Arrays of any other length are ignored without a redraw. arraycopy shares the caller's
     * PointF objects, so later edits to them show up at the next updatePhotoArea.
     */
    public void setMarkerPoints(PointF[] points) {
        if (points.length == 4) {
            System.arraycopy(points, 0, markerPoints, 0, 4);
            updatePhotoArea();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 1. 绘制背景
        if (viewBackgroundBitmap != null) {
            // Drawn unscaled at the view's top-left, independent of frameRect.
            canvas.drawBitmap(viewBackgroundBitmap, 0, 0, null);
        }

        // 2. 绘制相框
        if (frameBitmap != null) {
            // The whole frame image is stretched into frameRect, which already matches its aspect
            // ratio.
            canvas.drawBitmap(frameBitmap, null, frameRect, null);
        }

        // 3. 绘制照片（添加全白背景）
        if (photoBitmap != null && !photoAreaPath.isEmpty()) {
            // 保存画布状态
            canvas.save();

            // 裁剪到目标区域
            canvas.clipPath(photoAreaPath);

            // 获取目标区域参数
            RectF photoArea = getPhotoDisplayRect();
            float targetCenterX = photoArea.centerX();
            float targetCenterY = photoArea.centerY();

            // 计算基础缩放比例（确保完全覆盖）
            float baseScale = calculateBasePhotoScale(photoArea);

            // 创建组合变换矩阵
            Matrix matrix = new Matrix();

            // 1. 移动图片的几何中心到原点
            matrix.postTranslate(-photoBitmap.getWidth()/2f, -photoBitmap.getHeight()/2f);

            // 2. 应用缩放（基础缩放 * 用户缩放）
            float finalScale = baseScale * photoScale;
            // Because the photo was first moved so its center is at the origin, the scale pivots
            // on that center and zero offset keeps it centered on the area; cover scale 0.72 with
            // zoom 1.5 gives 1.08.
            matrix.postScale(finalScale, finalScale);

            // 3. 移动到目标区域中心 + 用户偏移
            matrix.postTranslate(targetCenterX + photoOffsetX, targetCenterY + photoOffsetY);

            // drawColor respects the clip, so only the quadrilateral turns white, showing around a
            // photo zoomed below cover size.
            canvas.drawColor(Color.WHITE); // 先将裁剪区域填充为白色
            canvas.drawBitmap(photoBitmap, matrix, null);

            // 恢复画布状态
            canvas.restore();
        } else {
            // 保存画布状态
            canvas.save();

            // 裁剪到目标区域
            canvas.clipPath(photoAreaPath);

            // 绘制纯白色背景
            canvas.drawColor(Color.WHITE);

            // 恢复画布状态
            canvas.restore();
        }
    }

    private float calculatePhotoScale(RectF targetRect) {
        if (photoBitmap == null) return 1.0f;

        // 基础缩放比例（确保照片完全覆盖目标区域）
        float scaleX = targetRect.width() / photoBitmap.getWidth();
        float scaleY = targetRect.height() / photoBitmap.getHeight();
        float baseScale = Math.max(scaleX, scaleY);

        return baseScale * photoScale;
    }

    /**
     * Cover scale: for a 480x720 area and a 1000x1000 photo, scaleX 0.48 and scaleY 0.72, and the
     * larger, 0.72, fills both dimensions.
     */
    private float calculateBasePhotoScale(RectF targetRect) {
        if (photoBitmap == null) return 1.0f;

        float scaleX = targetRect.width() / photoBitmap.getWidth();
        float scaleY = targetRect.height() / photoBitmap.getHeight();
        return Math.max(scaleX, scaleY);
    }

    /**
     * Maps fractions to view pixels; with frameRect (100,0,900,1200), marker (0.2,0.2) becomes
     * (260,240).
     */
    private PointF[] getActualPoints() {
        PointF[] points = new PointF[4];
        for (int i=0; i<4; i++) {
            points[i] = new PointF(
                    frameRect.left + markerPoints[i].x * frameRect.width(),
                    frameRect.top + markerPoints[i].y * frameRect.height()
            );
        }
        return points;
    }

    /**
     * Points are joined as 0,1,3,2 so the default layout traces the outline top-left, top-right,
     * bottom-right, bottom-left instead of crossing diagonally.
     */
    private void updatePhotoArea() {
        PointF[] points = getActualPoints();
        photoAreaPath.reset();
        photoAreaPath.moveTo(points[0].x, points[0].y);
        photoAreaPath.lineTo(points[1].x, points[1].y);
        photoAreaPath.lineTo(points[3].x, points[3].y);
        photoAreaPath.lineTo(points[2].x, points[2].y);
        photoAreaPath.close();
    }

    /**
     * For the default markers this is (260,240,740,960), which equals the clip's bounds when the
     * markers form an axis-aligned rectangle.
     */
    private RectF getPhotoDisplayRect() {
        PointF[] points = getActualPoints();
        return new RectF(
                points[0].x, points[0].y,
                points[3].x, points[3].y
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is fed before the null-photo check, so pinches still change photoScale with
        // no photo loaded; returning true keeps the gesture's later events coming.
        scaleDetector.onTouchEvent(event);
        final int action = event.getActionMasked();

        if (photoBitmap == null) return true;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records the anchor that later moves measure their deltas from.
                if (canMove && !isScaling && event.getPointerCount() == 1) {
                    activePointerId = event.getPointerId(0);
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // 只处理主指针的移动
                if (canMove && !isScaling && event.getPointerCount() == 1) {
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    // A negative index means the tracked pointer is no longer in the event.
                    if (pointerIndex < 0) break; // 指针丢失

                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;

                    // 获取当前显示状态下的实际尺寸
                    RectF photoRect = getPhotoDisplayRect();
                    // Recomputed on every move so the clamp follows the current zoom.
                    float baseScale = calculateBasePhotoScale(photoRect);
                    float currentScale = baseScale * photoScale;

                    // 计算当前实际显示尺寸
                    float displayWidth = photoBitmap.getWidth() * currentScale;
                    float displayHeight = photoBitmap.getHeight() * currentScale;

                    // 计算最大允许移动范围 (a photo zoomed below the area moves within it)
                    float maxDx = Math.abs(displayWidth - photoRect.width()) / 2;
                    float maxDy = Math.abs(displayHeight - photoRect.height()) / 2;

                    // 限制偏移量绝对值不超过maxDx/maxDy
                    photoOffsetX = Math.max(-maxDx, Math.min(maxDx, photoOffsetX + dx));
                    photoOffsetY = Math.max(-maxDy, Math.min(maxDy, photoOffsetY + dy));

                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends tracking, so a later move needs a fresh ACTION_DOWN anchor.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                canMove = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // 非最后一个手指抬起时更新跟踪指针
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // 选择另一个指针作为主指针
                    int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                }
                if (event.getPointerCount() == 1) {
                    canMove = true;
                }
                break;
        }
        return true;
    }

    /**
     * 获取合并后的照片 Bitmap（带边距处理）
     * @param shouldAddMargin 是否裁剪到非透明区域并在左侧保留边距
     */
    public Bitmap getCombinedBitmapWithMargin(boolean shouldAddMargin) {
        // 获取原始合并图像
        Bitmap originalBitmap = getRawCombinedBitmap();

        // Without the margin option the full frame-sized bitmap is returned as drawn.
        if (shouldAddMargin) {
            Rect contentRect = findNonTransparentBounds(originalBitmap);

            // 如果找到有效内容区域
            if (contentRect.width() > 0 && contentRect.height() > 0) {
                // 左侧保留最多40像素边距（不超出原图范围）
                int marginLeft = Math.min(40, contentRect.left);
                int newWidth = contentRect.width() + marginLeft;
                int newHeight = contentRect.height();

                Bitmap paddedBitmap = Bitmap.createBitmap(
                        originalBitmap,
                        contentRect.left - marginLeft,
                        contentRect.top,
                        newWidth,
                        newHeight
                );

                // 清理原始位图
                originalBitmap.recycle();
                return paddedBitmap;
            }
        }
        return originalBitmap;
    }

    /**
     * 获取原始合并 Bitmap（不添加边距）
     */
    private Bitmap getRawCombinedBitmap() {
        // Sizes are truncated to whole pixels; frameRect must be non-empty, since
        // Bitmap.createBitmap rejects zero width or height.
        int width = (int) frameRect.width();
        int height = (int) frameRect.height();
        // Destination for the frame in output coordinates, with frameRect's top-left at (0,0).
        RectF destRect = new RectF(0, 0, frameRect.width(), frameRect.height());

        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        // 绘制背景（如果需要）
        if (viewBackgroundBitmap != null) {
            // At the view's origin, as on screen.
            canvas.drawBitmap(viewBackgroundBitmap, -frameRect.left, -frameRect.top, null);
        }

        // 绘制相框
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, null, destRect, null);
        }

        // 绘制调整后的照片
        if (photoBitmap != null && !photoAreaPath.isEmpty()) {
            canvas.save();

            // 裁剪区域
            Path offsetPath = new Path(photoAreaPath);
            Matrix pathMatrix = new Matrix();
            // Shifts the clip path from view to output coordinates by the same amount the
            // background and frame are shifted.
            pathMatrix.postTranslate(-frameRect.left, -frameRect.top);
            offsetPath.transform(pathMatrix);
            canvas.clipPath(offsetPath);

            // 计算变换矩阵
            RectF photoArea = getPhotoDisplayRect();
            // Same target center as onDraw, moved into output coordinates; the offsets and scale
            // carry over unchanged because only the origin moves.
            float targetCenterX = photoArea.centerX() - frameRect.left;
            float targetCenterY = photoArea.centerY() - frameRect.top;
            float baseScale = calculateBasePhotoScale(photoArea);

            Matrix matrix = new Matrix();
            matrix.postTranslate(-photoBitmap.getWidth()/2f, -photoBitmap.getHeight()/2f);
            float finalScale = baseScale * photoScale;
            matrix.postScale(finalScale, finalScale);
            matrix.postTranslate(targetCenterX + photoOffsetX, targetCenterY + photoOffsetY);

            // No white fill precedes the photo here, so clip areas the photo leaves uncovered keep
            // whatever was drawn beneath.
            canvas.drawBitmap(photoBitmap, matrix, null);
            canvas.restore();
        }

        return resultBitmap;
    }

    /**
     * 寻找非透明区域的边界
     */
    private Rect findNonTransparentBounds(Bitmap bitmap) {
        // Scans every pixel with getPixel, so cost grows with width times height; left and top
        // start past the edges so that the first opaque pixel replaces them.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = width;
        int right = 0;
        int top = height;
        int bottom = 0;

        // 逐像素检查
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                int alpha = Color.alpha(pixel);

                // Any alpha above zero counts, even nearly transparent pixels.
                if (alpha != 0) { // 发现非透明像素
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }

        // 验证有效性
        if (left > right || top > bottom) {
            // No opaque pixel was found, so the whole bitmap is returned as the bounds.
            return new Rect(0, 0, width, height); // 全透明情况
        }

        // 调整边界
        return new Rect(left, top, right + 1, bottom + 1);
    }

    /**
     * Pinch handling: the new zoom and offsets are computed from the detector's scale factor and
     * focus point.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // 获取新缩放值
            float newScale = photoScale * detector.getScaleFactor();
            // Clamped before the offset update so the offset shift uses the ratio actually
            // applied.
            newScale = Math.max(0.5f, Math.min(newScale, 3.0f));

            // 焦点相对照片中心的坐标
            RectF photoRect = getPhotoDisplayRect();
            // Focus relative to the photo's current center, which sits at the area center plus the
            // pan offset.
            float focusX = detector.getFocusX() - photoRect.centerX() - photoOffsetX;
            float focusY = detector.getFocusY() - photoRect.centerY() - photoOffsetY;

            // 更新偏移（保持焦点相对位置不变）
            photoOffsetX -= focusX * (newScale / photoScale - 1);
            photoOffsetY -= focusY * (newScale / photoScale - 1);

            photoScale = newScale;
            invalidate();
            return true;
        }
    }
}
