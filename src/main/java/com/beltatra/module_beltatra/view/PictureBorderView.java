/*
 * Composes a view from a solid colour, a stretched background bitmap, a frame bitmap and a content
 * bitmap clipped to a quadrilateral set by four marker points given in frame-bitmap pixels. The
 * frame's on-screen rectangle, borderRect, is the shared state: calculateBorderRect centers it
 * from scaleFactor, one-finger drags offset it, and pinch gestures rescale it around the gesture
 * focus. After each change to borderRect or the markers, either updateContentPath rebuilds
 * contentPath and contentRect through getScaledPoint, or both are offset by the same amount.
 * onDraw and getViewBitmap both paint from this state.
 */
package com.beltatra.module_beltatra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class PictureBorderView extends View {
    private Bitmap backgroundBitmap;
    private Bitmap borderBitmap;
    private Bitmap contentBitmap; // 内容图片
    /**
     * Coordinates are unscaled frame-bitmap pixels, ordered top-left, top-right, bottom-left,
     * bottom-right; a negative coordinate marks a point as unset.
     */
    private PointF[] markerPoints = new PointF[4]; // 4个标记点坐标
    private Paint backgroundPaint;
    private Paint markerPaint;
    private Paint contentPaint; // 内容图片绘制画笔
    private int backgroundColor = Color.TRANSPARENT;
    private float scaleFactor = 1.0f;
    /**
     * View-pixel rectangle of the frame; it stays empty until calculateBorderRect runs with a
     * frame bitmap.
     */
    private RectF borderRect = new RectF(); // 缩放后的框图位置
    private Path contentPath = new Path(); // 根据4个点生成的绘制路径
    /**
     * Bounding box of contentPath; getViewBitmap draws the content into it, so it must move
     * whenever the path moves.
     */
    private RectF contentRect = new RectF(); // 内容图片的边界矩形

    // 限制缩放范围
    private float minScale = 0.1f;  // 最小缩放比例（10%）
    /**
     * These bounds are applied only in onScale; setScaleFactor stores any value it is given.
     */
    private float maxScale = 10.0f; // 最大缩放比例（1000%）

    // 标记缩放状态
    private boolean isScaling = false;
    // 标记手指是否在缩放后抬起
    private boolean fingersLiftedAfterScale = true;
    // 记录当前活动的指针ID
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Last position of the active pointer, used as the base for each move's delta.
     */
    private float lastTouchX;
    private float lastTouchY;

    private Context context;

    public PictureBorderView(Context context) {
        this(context, null);
    }

    public PictureBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PictureBorderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        this.context = context;
        // 初始化ScaleGestureDetector
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    private void init() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(Color.RED);
        markerPaint.setStyle(Paint.Style.FILL);

        contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 初始化内容图片画笔
        contentPaint.setFilterBitmap(true); // 开启图片抗锯齿过滤

        // 初始化标记点（默认无效，需外部设置）
        for (int i = 0; i < markerPoints.length; i++) {
            // (-1, -1) fails the >= 0 checks in updateContentPath and both marker loops, so an
            // unset point draws nothing.
            markerPoints[i] = new PointF(-1, -1);
        }

        setClickable(true);
    }

    // 设置背景颜色
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        backgroundPaint.setColor(color);
        invalidate();
    }

    // 设置背景图片
    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    // 设置框图图片
    public void setBorderBitmap(Bitmap bitmap) {
        this.borderBitmap = bitmap;
        // 框图设置后重新计算内容矩形和路径
        calculateBorderRect();
        invalidate();
    }

    // 设置内容图片
    public void setContentBitmap(Bitmap bitmap) {
        this.contentBitmap = bitmap;
        invalidate();
    }

    // 设置标记点，同时更新路径
    public void setMarkerPoints(PointF[] points) {
        // A null array or any length other than 4 is ignored and leaves the markers unchanged.
        if (points != null && points.length == 4) {
            // Only references are copied, so later edits to the caller's PointF objects show up
            // the next time the path is rebuilt.
            System.arraycopy(points, 0, markerPoints, 0, 4);
            updateContentPath(); // 标记点更新后重新计算路径
            invalidate();
        }
    }

    public void setScaleFactor(float scale) {
        // Recentering through calculateBorderRect puts the frame back in the middle, dropping any
        // drag offset.
        this.scaleFactor = scale;
        calculateBorderRect();
        invalidate();
    }

    // 计算框图在视图中的位置和大小（更新内容矩形和路径）
    private void calculateBorderRect() {
        if (borderBitmap != null) {
            float borderWidth = borderBitmap.getWidth() * scaleFactor;
            float borderHeight = borderBitmap.getHeight() * scaleFactor;
            // For a 200x100 frame at scale 1.5 in a 400x400 view, the size becomes 300x150 and the
            // top-left corner is (50, 125).
            float borderLeft = (getWidth() - borderWidth) / 2;
            float borderTop = (getHeight() - borderHeight) / 2;
            borderRect.set(borderLeft, borderTop, borderLeft + borderWidth, borderTop + borderHeight);

            updateContentPath();
        }
    }

    // 根据4个点坐标生成路径和内容矩形
    private void updateContentPath() {
        contentPath.reset();
        // 第一个点无效时不生成路径; nor before a frame bitmap places the points
        if (borderBitmap == null || !(markerPoints[0].x >= 0 && markerPoints[0].y >= 0)) {
            return;
        }

        // 统一使用getScaledPoint计算所有4个点，确保坐标一致性
        PointF topLeft = getScaledPoint(markerPoints[0]);
        PointF topRight = getScaledPoint(markerPoints[1]);
        // Index 3 is taken before index 2, so the path traces the perimeter top-left, top-right,
        // bottom-right, bottom-left instead of crossing itself.
        PointF bottomRight = getScaledPoint(markerPoints[3]);
        PointF bottomLeft = getScaledPoint(markerPoints[2]);

        // 路径绘制顺序：左上 → 右上 → 右下 → 左下 → 闭合
        contentPath.moveTo(topLeft.x, topLeft.y);
        contentPath.lineTo(topRight.x, topRight.y);
        contentPath.lineTo(bottomRight.x, bottomRight.y);
        contentPath.lineTo(bottomLeft.x, bottomLeft.y);
        contentPath.close();

        // 从路径中提取边界矩形，存入contentRect
        contentPath.computeBounds(contentRect, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size recenters the frame and rebuilds the path from scratch.
        calculateBorderRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将触摸事件传递给ScaleGestureDetector处理缩放
        scaleGestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Set to false by a second finger or a pinch, this ignores the event until the
                // gesture ends with an up or a cancel.
                if (!fingersLiftedAfterScale) {
                    return true;
                }
                if (!isScaling) {
                    activePointerId = event.getPointerId(0);
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 当第二个手指按下时，标记为仍未进入稳定状态
                fingersLiftedAfterScale = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!fingersLiftedAfterScale) {
                    return true;
                }
                if (!isScaling && activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex >= 0) {
                        final float x = event.getX(pointerIndex);
                        final float y = event.getY(pointerIndex);

                        // 计算触摸点的移动距离
                        float dx = x - lastTouchX;
                        float dy = y - lastTouchY;

                        // 移动边框位置和内容图片边界矩形
                        borderRect.offset(dx, dy);
                        contentRect.offset(dx, dy);
                        // 移动内容路径
                        contentPath.offset(dx, dy);

                        // 更新最后触摸点的坐标
                        lastTouchX = x;
                        lastTouchY = y;

                        // 重新绘制视图
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 非最后一个手指抬起时不重置状态
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 当所有手指抬起时，手指进入稳定状态; a cancel ends the gesture whatever its fingers
                if (event.getPointerCount() == 1 || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    // 重置缩放和拖动状态
                    isScaling = false;
                    fingersLiftedAfterScale = true;
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                }
                break;
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景颜色
        canvas.drawColor(backgroundColor);

        // 绘制背景图片
        if (backgroundBitmap != null) {
            Rect src = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // The background is stretched to the full view size, so its aspect ratio is not kept.
            canvas.drawBitmap(backgroundBitmap, src, dst, null);
        }

        // 绘制框图
        if (borderBitmap != null && !borderRect.isEmpty()) {
            Rect src = new Rect(0, 0, borderBitmap.getWidth(), borderBitmap.getHeight());
            canvas.drawBitmap(borderBitmap, src, borderRect, null);
        }

        // 绘制内容图片（按路径裁剪，绘制到路径的边界矩形内）
        if (contentBitmap != null && !contentPath.isEmpty()) {
            int saveCount = canvas.save();
            // The content bitmap is stretched to the path's bounding box, then clipped to the
            // quadrilateral.
            canvas.clipPath(contentPath);
            RectF contentBounds = new RectF();
            contentPath.computeBounds(contentBounds, true);
            Rect src = new Rect(0, 0, contentBitmap.getWidth(), contentBitmap.getHeight());
            canvas.drawBitmap(contentBitmap, src, contentBounds, contentPaint);
            // Restoring here keeps the clip from hiding the markers drawn next.
            canvas.restoreToCount(saveCount);
        }

        // 绘制标记点（红色小圆点）
        for (PointF point : markerPoints) {
            if (point.x >= 0 && point.y >= 0 && borderBitmap != null) { // 仅绘制有效点
                // 转换为视图坐标
                PointF scaledPoint = getScaledPoint(point);
                // The radius is 2 raw pixels, not converted from dp.
                canvas.drawCircle(scaledPoint.x, scaledPoint.y, 2f, markerPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果没有设置框图图片，则使用默认的测量方法
        if (borderBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // 获取框图的宽度和高度
        int width = borderBitmap.getWidth();
        int height = borderBitmap.getHeight();

        // 应用缩放因子
        int scaledWidth = (int) (width * scaleFactor);
        int scaledHeight = (int) (height * scaleFactor);

        // 确定宽度和高度
        int finalWidth = resolveSize(scaledWidth, widthMeasureSpec);
        int finalHeight = resolveSize(scaledHeight, heightMeasureSpec);

        // 设置视图的实际测量尺寸
        setMeasuredDimension(finalWidth, finalHeight);
    }

    // 从原始图片坐标转换为视图坐标
    public PointF getScaledPoint(PointF originalPoint) {
        if (originalPoint == null || borderBitmap == null) {
            return null;
        }
        // At scale 2 with borderRect.left at 50, an original x of 10 maps to 70.
        float scaledX = originalPoint.x * scaleFactor + borderRect.left;
        float scaledY = originalPoint.y * scaleFactor + borderRect.top;
        return new PointF(scaledX, scaledY);
    }

    public float dpToPx(float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    // 从视图坐标转换为原始图片坐标，处理缩放因子为0的情况
    public PointF getOriginalPoint(PointF scaledPoint) {
        if (scaledPoint == null || borderBitmap == null || scaleFactor == 0) {
            return null;
        }
        // This inverts getScaledPoint: at scale 2 with left at 50, a view x of 70 maps back to 10.
        float originalX = (scaledPoint.x - borderRect.left) / scaleFactor;
        float originalY = (scaledPoint.y - borderRect.top) / scaleFactor;
        return new PointF(originalX, originalY);
    }

    public Bitmap getViewBitmap() {
        // The view must already have a non-zero size, because createBitmap rejects a width or
        // height of 0.
        Bitmap resultBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        // 绘制背景颜色
        canvas.drawColor(backgroundColor);

        // 绘制背景图片
        if (backgroundBitmap != null) {
            Rect src = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(backgroundBitmap, src, dst, null);
        }

        // 绘制内容图片（使用预存的contentRect）
        if (contentBitmap != null && !contentPath.isEmpty()) {
            int saveCount = canvas.save();
            canvas.clipPath(contentPath);
            Rect src = new Rect(0, 0, contentBitmap.getWidth(), contentBitmap.getHeight());
            canvas.drawBitmap(contentBitmap, src, contentRect, contentPaint);
            canvas.restoreToCount(saveCount);
        }

        // 绘制框图
        if (borderBitmap != null && !borderRect.isEmpty()) {
            Rect src = new Rect(0, 0, borderBitmap.getWidth(), borderBitmap.getHeight());
            canvas.drawBitmap(borderBitmap, src, borderRect, null);
        }

        // 绘制标记点（红色小圆点）
        for (PointF point : markerPoints) {
            if (point.x >= 0 && point.y >= 0 && borderBitmap != null) { // 仅绘制有效点
                // 转换为视图坐标
                PointF scaledPoint = getScaledPoint(point);
                canvas.drawCircle(scaledPoint.x, scaledPoint.y, 2f, markerPaint);
            }
        }

        return resultBitmap;
    }

    // 内部类，处理缩放手势
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // 标记正在缩放
            isScaling = true;
            // 标记不使用单指移动
            fingersLiftedAfterScale = false;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleChange = detector.getScaleFactor();

            // 叠加缩放后，限制在minScale~maxScale范围内
            float newScale = scaleFactor * scaleChange;
            newScale = Math.max(minScale, Math.min(newScale, maxScale));
            // From here the local scaleChange is the ratio actually applied after clamping, not
            // the raw gesture ratio. For example, with a current scale of 8 and a gesture ratio of
            // 2, newScale is clamped from 16 to 10, so the ratio becomes 1.25.
            scaleChange = newScale / scaleFactor;

            // The two are equal when clamping leaves the scale unchanged, such as spreading
            // further while already at 10.
            if (scaleFactor != newScale && borderBitmap != null) {
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                scaleFactor = newScale;

                // 计算新的borderRect位置，使缩放中心保持不变
                borderRect.left = focusX - (focusX - borderRect.left) * scaleChange;
                borderRect.top = focusY - (focusY - borderRect.top) * scaleChange;
                // Right and bottom come from the new scale and not from the ratio, so the width
                // stays exactly the bitmap width times scaleFactor.
                borderRect.right = borderRect.left + borderBitmap.getWidth() * scaleFactor;
                borderRect.bottom = borderRect.top + borderBitmap.getHeight() * scaleFactor;

                // 缩放后，重新计算contentPath
                updateContentPath();

                invalidate();
            }
            return true;
        }

        /**
         * Nothing happens here; the flags are reset in onTouchEvent when the fingers lift or the
         * gesture is cancelled.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
