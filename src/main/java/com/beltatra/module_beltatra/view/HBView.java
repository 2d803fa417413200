/*
 * Adds a background bitmap under the inherited image and text blocks and can flatten everything
 * into one bitmap. onDraw paints the background first, center-cropped to fill the view, then lets
 * the superclass draw over it. getCombinedBitmap repeats that drawing onto an offscreen canvas the
 * size of the view. A TipsCallback, if set, is told when an export is requested without a
 * background.
 */
package com.beltatra.module_beltatra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

public class HBView extends HBImageView {
    protected Bitmap backgroundBitmap;
    protected TipsCallback tipsCallback;

    public HBView(Context context) {
        super(context);
    }

    public HBView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HBView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 设置背景图片的方法
    public void setBackgroundBitmap(Bitmap bitmap) {
        // The bitmap is kept by reference; passing null turns the background off.
        this.backgroundBitmap = bitmap;
        invalidate(); // 触发重绘
    }

    /**
     * The background is drawn before super.onDraw, so every block appears over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 1. 绘制背景图片（保持铺满）
        if (backgroundBitmap != null) {
            drawScaledBackground(canvas);
        }

        // 2. 绘制背景以外的内容
        super.onDraw(canvas);
    }

    /**
     * Needs a non-null backgroundBitmap. The larger of the two ratios makes the image cover the
     * whole view, and the overflow is split evenly on both sides; e.g. a 1000 by 1000 bitmap in a
     * 1080 by 1920 view gets scale 1.92, size 1920 by 1920, left -420 and top 0.
     */
    protected void drawScaledBackground(Canvas canvas) {
        // 获取视图尺寸
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // 计算缩放比例（保持纵横比）
        float scale = Math.max(viewWidth / (float) backgroundBitmap.getWidth(),
                viewHeight / (float) backgroundBitmap.getHeight());

        // 计算缩放后的尺寸
        float scaledWidth = backgroundBitmap.getWidth() * scale;
        float scaledHeight = backgroundBitmap.getHeight() * scale;

        // 计算位置（居中裁剪）
        float left = (viewWidth - scaledWidth) / 2;
        float top = (viewHeight - scaledHeight) / 2;

        // 创建目标矩形
        RectF destRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // 绘制背景图片
        canvas.drawBitmap(backgroundBitmap, null, destRect, backgroundPaint);
    }


    /**
     * Returns null when the view has no size yet or no background is set; otherwise image blocks
     * are drawn before text blocks, so the text ends up on top.
     */
    public Bitmap getCombinedBitmap() {
        // 1. 检查视图尺寸是否有效
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }

        // 2. 创建组合Bitmap，与当前视图尺寸相同
        Bitmap combinedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas combinedCanvas = new Canvas(combinedBitmap);

        // 3. 绘制背景图片（与onDraw中相同的方法）
        if (backgroundBitmap == null) {
            if (tipsCallback != null) {
                tipsCallback.showTips("请设置背景图片");
            }
            return null;
        }
        drawScaledBackground(combinedCanvas);

        // 4. 绘制所有图片块
        for (HBImageView.ImageBlock block : getImageBlocks()) {
            drawImageBlock(combinedCanvas, block);
        }

        // 5. 绘制所有文本块
        for (HBTextView.TextBlock block : getTextBlocks()) {
            drawTextBlock(combinedCanvas, block);
        }

        return combinedBitmap;
    }

    /**
     * 设置提示信息回调接口
     *
     * @param tipsCallback
     */
    public void setTipsCallback(TipsCallback tipsCallback) {
        this.tipsCallback = tipsCallback;
    }

    public interface TipsCallback {
        void showTips(String message);
    }
}
