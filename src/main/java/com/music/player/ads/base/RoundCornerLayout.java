/*
 * Makes a RelativeLayout that draws its children into an off-screen layer and then erases each
 * corner outside a rounded arc, with a separate radius per corner. The radii are read from styled
 * attributes once in init. onSizeChanged builds one closed path per corner from the current size,
 * and dispatchDraw clears those paths with a CLEAR-mode paint. It skips clearing until the first
 * size change has built them.
 */
package com.music.player.ads.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 四个角 自定义圆角
 */
public class RoundCornerLayout extends RelativeLayout {
    /**
     * 画图的画笔
     */
    private Paint paint;
    /**
     * Each path covers the area between a corner's square and its arc, which is the set of pixels
     * to erase.
     */
    private Path topLeftPath;
    private Path bottomLeftPath;
    private Path topRightPath;
    private Path bottomRightPath;
    /**
     * Radii in pixels; the corner paths are rebuilt from them only when the size changes.
     */
    private float topLeftRadius;
    private float bottomLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;

    public RoundCornerLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundCornerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passes 0 as the default radius, so init falls back to 40 pixels before reading
        // attributes.
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defaultRadius) {
        //关闭硬件加速，使用软件图层
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (defaultRadius <= 0) {
            defaultRadius = 40;
        }
        int radius = defaultRadius;
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RcView);
            // The shared rc_round_corner value becomes the default for each corner; for example,
            // rc_round_corner=16px with only top_left=0 gives a square top-left corner and 16 px
            // on the other three.
            radius = typedArray.getDimensionPixelSize(R.styleable.RcView_rc_round_corner, radius);
            topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RcView_rc_round_corner_top_left, radius);
            topRightRadius = typedArray.getDimensionPixelSize(R.styleable.RcView_rc_round_corner_top_right, radius);
            bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RcView_rc_round_corner_bottom_left, radius);
            bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.RcView_rc_round_corner_bottom_right, radius);
            //最后记得将TypedArray对象回收
            typedArray.recycle();
        } catch (Exception e) {
           // If reading the attributes throws, every corner falls back to 40 px, including any
           // corner that was already read.
           topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = 40;
        }

        //创建画笔
        paint = new Paint();
        //去除画笔锯齿
        paint.setAntiAlias(true);
        // CLEAR mode makes the fill erase pixels in the saved layer instead of painting, so the
        // white color set below does not show.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //设置画笔的颜色为白色
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //创建图层
        canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), null, Canvas.ALL_SAVE_FLAG);
        //执行子View绘制
        super.dispatchDraw(canvas);
        //出去四个圆角的部分
        if (topLeftPath != null) {
            // Drawn after the children so the erase applies on top of them; restore then
            // composites the layer with transparent corners.
            canvas.drawPath(topLeftPath, paint);
            canvas.drawPath(bottomLeftPath, paint);
            canvas.drawPath(topRightPath, paint);
            canvas.drawPath(bottomRightPath, paint);
        }
        //将图层合并至Canvas上
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //左上角
        topLeftPath = new Path();
        // Top-left path goes from (0,r) to the corner (0,0) to (r,0), then arcs on the oval
        // (0,0,2r,2r) from its top point back to (0,r); with r=40 this is the 40x40 square minus a
        // quarter circle.
        topLeftPath.moveTo(0, topLeftRadius);
        topLeftPath.lineTo(0, 0);
        topLeftPath.lineTo(topLeftRadius, 0);
        topLeftPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
        topLeftPath.close();

        //右上角
        topRightPath = new Path();
        // Mirrored shape: the arc starts at the oval's right point (w,r) and sweeps -90 degrees to
        // its top point (w-r,0).
        topRightPath.moveTo(w - topRightRadius, 0);
        topRightPath.lineTo(w, 0);
        topRightPath.lineTo(w, topRightRadius);
        topRightPath.arcTo(new RectF(w - topRightRadius * 2, 0, w, topRightRadius * 2), 0, -90);
        topRightPath.close();

        //左下角
        bottomLeftPath = new Path();
        // The arc starts at the oval's bottom point (r,h) and sweeps 90 degrees to its left point
        // (0,h-r).
        bottomLeftPath.moveTo(0, h - bottomLeftRadius);
        bottomLeftPath.lineTo(0, h);
        bottomLeftPath.lineTo(bottomLeftRadius, h);
        bottomLeftPath.arcTo(new RectF(0, h - bottomLeftRadius * 2, bottomLeftRadius * 2, h), 90, 90);
        bottomLeftPath.close();

        //右下角
        bottomRightPath = new Path();
        // The arc starts at (w,h-r) and sweeps 90 degrees to (w-r,h), closing the bottom-right
        // region.
        bottomRightPath.moveTo(w - bottomRightRadius, h);
        bottomRightPath.lineTo(w, h);
        bottomRightPath.lineTo(w, h - bottomRightRadius);
        bottomRightPath.arcTo(new RectF(w - bottomRightRadius * 2, h - bottomRightRadius * 2, w, h), 0, 90);
        bottomRightPath.close();
    }
}
