/*
 * Composes an image from layers: a fill color, a background bitmap stretched over the whole view,
 * a border bitmap placed in a rectangle sized from a dp frame size, and a content bitmap clipped
 * to a quadrilateral built from four marker points. The marker points are given in dp relative to
 * the border's top-left corner. borderRect, scaleFactor and the marker points are the shared
 * state: calculateBorderRect centers the border and rebuilds the content path, a one-finger drag
 * offsets the border, path and bounds together, and a pinch rescales the border around the focus
 * point. getScaledPoint and getOriginalPoint convert between dp marker space and view pixels, and
 * getViewBitmap renders the same layers off screen.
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

import com.blankj.utilcode.util.LogUtils;

public class PictureBorderViewTwo extends View {
    // 底板相关属性
    private Bitmap backgroundBitmap;
    private Paint backgroundPaint;
    /**
     * Painted first by onDraw and getViewBitmap with drawColor; transparent by default, so the
     * parent shows through when no background bitmap is set.
     */
    private int backgroundColor = Color.TRANSPARENT;

    // 边框相关属性
    private Bitmap borderBitmap;
    /**
     * Border rectangle in view pixels; every marker point is placed relative to its left and top,
     * so moving or resizing it moves the content path too.
     */
    private RectF borderRect;
    /**
     * Multiplies both the dp frame size and the dp marker offsets; the pinch listener keeps it
     * within minScale..maxScale.
     */
    private float scaleFactor = 1.0f;

    // 内容相关属性
    private Bitmap contentBitmap;
    /**
     * Corners in dp relative to the unscaled border's top-left; (-1, -1) means unset. The content
     * path joins them in the order 0, 1, 3, 2.
     */
    private PointF[] markerPoints = new PointF[4]; // 四个角标点坐标
    private Path contentPath;
    /**
     * Bounds of contentPath, kept in step with it on drag; getViewBitmap stretches the content
     * bitmap into it.
     */
    private RectF contentRect;

    // 标记点绘制工具
    private Paint markerPaint;
    private Paint contentPaint;

    // 缩放手势检测器
    private ScaleGestureDetector scaleGestureDetector;
    // 缩放范围限制
    private float minScale = 0.1f;
    private float maxScale = 10.0f;

    // 按键和触摸状态
    private boolean isScaling = false; // 是否正在缩放
    /**
     * Goes false at a pinch start or a second finger and returns to true only when the gesture
     * ends, so no pan happens until all fingers lift and a new ACTION_DOWN arrives.
     */
    private boolean fingersLiftedAfterScale = true; // 缩放后手指是否已松开
    private int activePointerId = MotionEvent.INVALID_POINTER_ID; // 当前活动触点ID
    private float lastTouchX, lastTouchY; // 上次触点位置



    // 设定的边框大小 ---用于后续计算 标记点坐标 使用
    private float frameWidthDp = 300; // 边框宽度(dp)
    /**
     * With the frame width, sets the border size at scale 1; onScale uses the same pair, so a
     * pinch and a recenter agree on size.
     */
    private float frameHeightDp = 400;

    private Context context;


    public PictureBorderViewTwo(Context context) {
        this(context, null);

    }

    public PictureBorderViewTwo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PictureBorderViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PictureBorderViewTwo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // These three objects are created once here and afterwards only mutated or reset, never
        // reassigned.
        borderRect = new RectF();
        contentPath = new Path();
        contentRect = new RectF();
        init();
        this.context = context;
        // 初始化缩放手势检测器
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    // 初始化方法
    private void init() {
        // 初始化底板画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // 初始化标记点画笔
        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(Color.RED);
        markerPaint.setStyle(Paint.Style.FILL);

        // 初始化内容画笔
        contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setFilterBitmap(true);

        // 初始化标记点默认位置（无效位置）
        for (int i = 0; i < markerPoints.length; i++) {
            // Negative coordinates mark a point as unset; updateContentPath tests point 0 and the
            // marker loops test each point.
            markerPoints[i] = new PointF(-1, -1);
        }

        setClickable(true);
    }

    // 设置底板颜色
    @Override
    public void setBackgroundColor(int color) {
        // Kept in a field because onDraw paints it with drawColor; super is not called, so the
        // View's own background drawable is not changed.
        backgroundColor = color;
        backgroundPaint.setColor(color);
        invalidate();
    }

    // 设置底板图片
    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        invalidate();
    }

    // 设置边框图片
    public void setBorderBitmap(Bitmap bitmap) {
        borderBitmap = bitmap;
        // Recenters the border, which drops any drag offset, and builds the content path that
        // stays empty until a border exists.
        calculateBorderRect();
        invalidate();
    }

    // 设置内容图片
    public void setContentBitmap(Bitmap bitmap) {
        contentBitmap = bitmap;
        invalidate();
    }

    // 设置边框尺寸（dp）
    public void setFrameSizeDp(float widthDp, float heightDp) {
        this.frameWidthDp = widthDp;
        this.frameHeightDp = heightDp;
        // Recentering here also discards the dragged and pinched position; only scaleFactor
        // carries over.
        calculateBorderRect();
        invalidate();
    }

    // 设置四个角标点位置（原始坐标，基于dp单位）
    public void setMarkerPoints(PointF[] points) {
        if (points != null && points.length == 4) {
            // Copies the references, not the PointF objects, so later edits to the caller's points
            // take effect on the next path rebuild. A null array or one not exactly four long is
            // ignored without any change.
            System.arraycopy(points, 0, markerPoints, 0, 4);
            updateContentPath();
            invalidate();
        }
    }

    // 计算边框位置和尺寸
    private void calculateBorderRect() {
        if (borderBitmap != null) {
            // 计算边框矩形（居中显示）
            float width = dpToPx(frameWidthDp) * scaleFactor;
            float height = dpToPx(frameHeightDp) * scaleFactor;
            float left = (getWidth() - width) / 2;
            float top = (getHeight() - height) / 2;
            borderRect.set(left, top, left + width, top + height);

            // 更新内容路径
            updateContentPath();
        }
    }

    // 根据标记点更新内容路径
    private void updateContentPath() {
        // Reset first so an unset or borderless state leaves an empty path, which the draw code
        // treats as nothing to clip.
        contentPath.reset();
        // Only the first point is checked: a non-negative point 0 is taken to mean all four are
        // set, and the (-1, -1) from init marks them as unset. The points need a border to sit on.
        if (borderBitmap != null && markerPoints[0].x >= 0 && markerPoints[0].y >= 0) {
            // 检查标记点是否有效
            PointF p0 = getScaledPoint(markerPoints[0]);
            PointF p1 = getScaledPoint(markerPoints[1]);
            // Points 3 and 2 are swapped so the outline runs 0, 1, 3, 2; for a simple shape point
            // 3 must follow point 1 around the edge, e.g. 0 top-left, 1 top-right, 3 bottom-right,
            // 2 bottom-left.
            PointF p2 = getScaledPoint(markerPoints[3]);
            PointF p3 = getScaledPoint(markerPoints[2]);

            // 绘制内容四边形路径
            contentPath.moveTo(p0.x, p0.y);
            contentPath.lineTo(p1.x, p1.y);
            contentPath.lineTo(p2.x, p2.y);
            contentPath.lineTo(p3.x, p3.y);
            contentPath.close();

            // 计算内容路径的边界
            contentPath.computeBounds(contentRect, true);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getWidth and getHeight hold real values here, so the border can be centered correctly.
        calculateBorderRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 缩放手势处理
        scaleGestureDetector.onTouchEvent(event);

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录初始触点
                if (fingersLiftedAfterScale && !isScaling) {
                    activePointerId = event.getPointerId(0);
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // 双指按下，重置状态
                fingersLiftedAfterScale = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // 单指移动（平移）且未进行缩放操作
                if (!isScaling && fingersLiftedAfterScale) {
                    if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                        // findPointerIndex returns -1 once the tracked pointer is gone, which
                        // skips the move.
                        int pointerIndex = event.findPointerIndex(activePointerId);
                        if (pointerIndex >= 0) {
                            float x = event.getX(pointerIndex);
                            float y = event.getY(pointerIndex);
                            float dx = x - lastTouchX;
                            float dy = y - lastTouchY;

                            // 平移处理：同时平移所有相关矩形
                            borderRect.offset(dx, dy);
                            contentRect.offset(dx, dy);
                            contentPath.offset(dx, dy);

                            // 更新触点位置
                            lastTouchX = x;
                            lastTouchY = y;
                            invalidate();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // 部分手指抬起
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 所有手指抬起, or the gesture is cancelled with any number of them
                if (event.getPointerCount() == 1 || action == MotionEvent.ACTION_CANCEL) {
                    isScaling = false;
                    fingersLiftedAfterScale = true;
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    // 缩放手势监听器
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScaling = true;
            fingersLiftedAfterScale = false;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleChange = detector.getScaleFactor();
            float newScale = scaleFactor * scaleChange;

            // 限制缩放范围
            newScale = Math.max(minScale, Math.min(newScale, maxScale));

            if (scaleFactor != newScale) {
                // 缩放中心为触摸中心点
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                // Ratio of the change actually applied after clamping, not the detector's raw
                // factor.
                float scale = newScale / scaleFactor;

                // 更新缩放因子
                scaleFactor = newScale;

                // 调整矩形位置和大小（与 calculateBorderRect 使用同一边框尺寸）
                borderRect.left = focusX - (focusX - borderRect.left) * scale;
                borderRect.top = focusY - (focusY - borderRect.top) * scale;
                borderRect.right = borderRect.left + dpToPx(frameWidthDp) * scaleFactor;
                borderRect.bottom = borderRect.top + dpToPx(frameHeightDp) * scaleFactor;

                // Rebuilt because marker offsets scale about the new top-left.
                updateContentPath();
                invalidate();
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    // 绘制自定义边框视图
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制底板颜色
        canvas.drawColor(backgroundColor);

        // 绘制底板图片
        if (backgroundBitmap != null) {
            // Stretched to the full view without keeping its aspect ratio.
            Rect srcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            RectF destRect = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(backgroundBitmap, srcRect, destRect, null);
        }

        // 绘制边框（在内容下方）
        if (borderBitmap != null && !borderRect.isEmpty()) {
            Rect srcRect = new Rect(0, 0, borderBitmap.getWidth(), borderBitmap.getHeight());
            canvas.drawBitmap(borderBitmap, srcRect, borderRect, null);
        }

        // 绘制内容图片（根据标记点形状裁剪）
        if (contentBitmap != null && !contentPath.isEmpty()) {
            // 保存当前画布状态
            int saveCount = canvas.save();

            // 裁剪画布到内容路径
            canvas.clipPath(contentPath);

            // 计算内容图片的源矩形和目标矩形
            RectF contentBounds = new RectF();
            // Bounds taken from the current path; the bitmap is stretched over them and the clip
            // trims it to the quadrilateral.
            contentPath.computeBounds(contentBounds, true);

            Rect srcRect = new Rect(0, 0, contentBitmap.getWidth(), contentBitmap.getHeight());
            canvas.drawBitmap(contentBitmap, srcRect, contentBounds, contentPaint);

            // 恢复画布状态
            canvas.restoreToCount(saveCount);
        }

        // 绘制标记点
        for (PointF point : markerPoints) {
            if (point.x >= 0 && point.y >= 0 && borderBitmap != null) {
                // 转换点坐标到实际视图坐标
                PointF viewPoint = getScaledPoint(point);
                // Radius 2 is in pixels, not dp.
                canvas.drawCircle(viewPoint.x, viewPoint.y, 2, markerPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (borderBitmap != null) {
            // Sized from the border bitmap's pixels times scaleFactor, not from the dp frame size;
            // resolveSize then fits it to the parent's constraints.
            int width = (int) (borderBitmap.getWidth() * scaleFactor);
            int height = (int) (borderBitmap.getHeight() * scaleFactor);
            setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                    resolveSize(height, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // 实时计算缩放后的点坐标（dp转px后再经过视图变换）
    public PointF getScaledPoint(PointF point) {

        if (point == null || borderBitmap == null) {
            // Callers in this class test borderBitmap first, so they never get null back.
            return null;
        }
        // Example: marker (10, 20) dp, density 3, scale 2 and border at (90, 360) give (150, 480).
        float x = dpToPx(point.x);
        float y = dpToPx(point.y);
        LogUtils.json(getResources().getDisplayMetrics().density);
        return new PointF(borderRect.left + x * scaleFactor, borderRect.top + y * scaleFactor);
    }

    // dp转px（适配不同屏幕密度）
    public float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    // 转换：将缩放后的点坐标转换回原始坐标
    // 原始坐标 = (缩放后坐标 - 视图偏移) / 缩放因子 / 屏幕密度
    public PointF getOriginalPoint(PointF scaledPoint) {
        if (scaledPoint == null || borderBitmap == null || scaleFactor == 0) {
            return null;
        }
        // This undoes the view offset and scale, then turns pixels back into dp.
        float originalX = (scaledPoint.x - borderRect.left) / scaleFactor / dpToPx(1);
        float originalY = (scaledPoint.y - borderRect.top) / scaleFactor / dpToPx(1);
        return new PointF(originalX, originalY);
    }

    // 获取最终合成的Bitmap
    public Bitmap getViewBitmap() {
        // Needs a laid-out view, since Bitmap.createBitmap throws IllegalArgumentException for a
        // width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 绘制底板颜色
        canvas.drawColor(backgroundColor);

        // 绘制底板图片
        if (backgroundBitmap != null) {
            Rect srcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            RectF destRect = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(backgroundBitmap, srcRect, destRect, null);
        }

        // 绘制内容图片（根据标记点形状裁剪）
        if (contentBitmap != null && !contentPath.isEmpty()) {
            // 保存当前画布状态
            int saveCount = canvas.save();

            // 裁剪画布到内容路径
            canvas.clipPath(contentPath);

            // 计算内容图片的源矩形和目标矩形
            Rect srcRect = new Rect(0, 0, contentBitmap.getWidth(), contentBitmap.getHeight());
            // Uses the stored contentRect, which matches the path because drags offset both and
            // updateContentPath recomputes it.
            canvas.drawBitmap(contentBitmap, srcRect, contentRect, contentPaint);

            // 恢复画布状态
            canvas.restoreToCount(saveCount);
        }

        // 绘制边框（在内容上方）
        if (borderBitmap != null && !borderRect.isEmpty()) {
            Rect srcRect = new Rect(0, 0, borderBitmap.getWidth(), borderBitmap.getHeight());
            // Drawn after the content, so the border image covers it in the exported bitmap.
            canvas.drawBitmap(borderBitmap, srcRect, borderRect, null);
        }

        // 绘制标记点
        for (PointF point : markerPoints) {
            if (point.x >= 0 && point.y >= 0 && borderBitmap != null) {
                // 转换点坐标到实际视图坐标
                PointF viewPoint = getScaledPoint(point);
                canvas.drawCircle(viewPoint.x, viewPoint.y, 2, markerPaint);
            }
        }

        // A new bitmap on each call; the view keeps no reference to it.
        return bitmap;
    }
}
