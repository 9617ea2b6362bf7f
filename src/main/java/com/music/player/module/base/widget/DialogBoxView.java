/*
 * Text view drawn as a speech bubble: a rounded rectangle in dialogColor plus a triangular arrow
 * on one side, with padding that keeps the text clear of the arrow. direction picks the side: 0
 * top, 2 bottom, 3 right, any other value left. In right-to-left layouts 1 and 3 are swapped. The
 * guide point places the arrow along its side and defaults to the middle. setDirection has to
 * remove the old side's padding before adding the new one.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.music.player.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.core.DisplayUtils;
import app.core.DeviceUtils;

public class DialogBoxView extends AppCompatTextView {
    private Paint paint;
    private final RectF rectF;
    private final Path path;
    private int dialogColor;
    /**
     * -1 means not set. onDraw replaces any value of 0 or less with the middle of the arrow's side
     * and keeps it.
     */
    private int guidePointX = -1;
    private int guidePointY = -1;
    private int direction;
    private int cornerRadius;
    /**
     * Arrow depth and base width in pixels (8dp). The triangle spans arrowSize along the side and
     * arrowSize out from the rectangle.
     */
    private int arrowSize;

    public DialogBoxView(Context context) {
        this(context,null);
    }

    public DialogBoxView(Context context, AttributeSet attrs) {
        super(context,attrs);

        this.rectF = new RectF();
        this.path = new Path();
        this.arrowSize = DisplayUtils.dipToPx(context, (float)8.0F);
        if (attrs != null) {
            // If absent, direction defaults to 1 (left) and the colour to the given default.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DialogBoxView, 0, 0);
            this.direction = typedArray.getInt(1, 1);
            this.dialogColor = typedArray.getColor(0, -16776961);
            typedArray.recycle();
        }

        // 从右到左布局时左右方向互换
        if (DeviceUtils.isLayoutRtl(context)) {
            // Only left and right are swapped; top and bottom keep their value.
            if (this.direction == 1) {
                this.direction = 3;
            } else if (this.direction == 3) {
                this.direction = 1;
            }
        }

        this.cornerRadius = DisplayUtils.dipToPx(context, 4);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(this.dialogColor);
        // Runs after direction is final, so the arrow padding lands on the side the arrow is
        // drawn.
        this.updatePadding();
    }

    private void updatePadding() {
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();
        // Adds arrowSize to the padding on the arrow's side only; the other three sides keep their
        // current padding.
        if (this.direction == 0) {
            this.setPadding(paddingLeft, paddingTop + this.arrowSize, paddingRight, paddingBottom);
        } else if (this.direction == 3) {
            this.setPadding(paddingLeft, paddingTop, paddingRight + this.arrowSize, paddingBottom);
        } else if (this.direction == 2) {
            this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + this.arrowSize);
        } else {
            this.setPadding(paddingLeft + this.arrowSize, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * The rectangle gives up arrowSize on the arrow side, and the triangle is rebuilt every frame.
     * Example: direction 0, width 200, arrowSize 16, guide unset gives guidePointX 100, a
     * rectangle from y 16 down, and triangle points (92,16), (100,0), (108,16).
     */
    protected void onDraw(Canvas canvas) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        this.path.reset();
        this.path.setFillType(Path.FillType.EVEN_ODD);
        if (this.direction == 0) {
            if (this.guidePointX <= 0) {
                // The computed middle is stored, so after a resize the arrow keeps this old
                // position until a new guide point is set.
                this.guidePointX = width / 2;
            }

            this.rectF.set(0.0F, (float)this.arrowSize, (float)width, (float)height);
            this.path.moveTo((float)(this.guidePointX - this.arrowSize / 2), (float)this.arrowSize);
            this.path.lineTo((float)this.guidePointX, 0.0F);
            this.path.lineTo((float)(this.guidePointX + this.arrowSize / 2), (float)this.arrowSize);
        } else if (this.direction == 3) {
            if (this.guidePointY <= 0) {
                this.guidePointY = height / 2;
            }

            this.rectF.set(0.0F, 0.0F, (float)(width - this.arrowSize), (float)height);
            this.path.moveTo((float)(width - this.arrowSize), (float)(this.guidePointY - this.arrowSize / 2));
            this.path.lineTo((float)width, (float)this.guidePointY);
            this.path.lineTo((float)(width - this.arrowSize), (float)(this.guidePointY + this.arrowSize / 2));
        } else if (this.direction == 2) {
            if (this.guidePointX <= 0) {
                this.guidePointX = width / 2;
            }

            this.rectF.set(0.0F, 0.0F, (float)width, (float)(height - this.arrowSize));
            this.path.moveTo((float)(this.guidePointX - this.arrowSize / 2), (float)(height - this.arrowSize));
            this.path.lineTo((float)this.guidePointX, (float)height);
            this.path.lineTo((float)(this.guidePointX + this.arrowSize / 2), (float)(height - this.arrowSize));
        } else {
            if (this.guidePointY <= 0) {
                this.guidePointY = height / 2;
            }

            this.rectF.set((float)this.arrowSize, 0.0F, (float)width, (float)height);
            this.path.moveTo((float)this.arrowSize, (float)(this.guidePointY - this.arrowSize / 2));
            this.path.lineTo(0.0F, (float)this.guidePointY);
            this.path.lineTo((float)this.arrowSize, (float)(this.guidePointY + this.arrowSize / 2));
        }

        this.path.close();
        // Bubble and arrow use the same fill paint, so they join into one shape.
        canvas.drawRoundRect(this.rectF, (float)this.cornerRadius, (float)this.cornerRadius, this.paint);
        canvas.drawPath(this.path, this.paint);
        // The text is drawn last so it sits on top of the bubble.
        super.onDraw(canvas);
    }

    public void setDirection(int direction) {
        // Take back the arrow padding added for the current side before applying the new one.
        this.arrowSize = -this.arrowSize;
        this.updatePadding();
        this.arrowSize = -this.arrowSize;
        // Example: arrowSize 16 and a change from 1 to 3. The negated pass removes 16 from the
        // left padding, then the real pass adds 16 on the right.
        this.direction = direction;
        this.updatePadding();
        this.postInvalidate();
    }


    public void setDialogColor(@ColorInt int dialogColor) {
        this.dialogColor = dialogColor;
        // The paint is updated too, because onDraw reads the colour only from the paint.
        this.paint.setColor(dialogColor);
        this.postInvalidate();
    }

    /**
     * Pixel x of the arrow tip, used for top and bottom arrows. A value of 0 or less means the
     * middle.
     */
    public void setDialogGuidePointX(int guidePointX) {
        this.guidePointX = guidePointX;
        this.postInvalidate();
    }

    /**
     * Pixel y of the arrow tip, used for left and right arrows. A value of 0 or less means the
     * middle.
     */
    public void setDialogGuidePointY(int guidePointY) {
        this.guidePointY = guidePointY;
        this.postInvalidate();
    }

    /**
     * Retained only in source; it declares no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {

    }

}
