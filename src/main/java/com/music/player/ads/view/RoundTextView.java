/*
 * A TextView that paints a filled, pill-shaped background behind its text. The color and four
 * inset distances come from styled attributes, read once at construction. Each onDraw fills the
 * inset rectangle with corners of half the view's height, then draws the text on top.
 */
package com.music.player.ads.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.music.player.ads_dywx.R;

public class RoundTextView extends AppCompatTextView {
    private RectF rect;
    private Paint paint;

    private int backgroundColor;

    private int leftPadding = 0;
    private int topPadding = 0;
    private int rightPadding = 0;
    private int bottomPadding = 0;

    public RoundTextView(Context context) {
        super(context);
        // Both constructors resolve attributes against the default textViewStyle; the one-argument
        // form passes null attributes, so the defaults apply.
        init(context,null,android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,android.R.attr.textViewStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView,defStyle,0);

        Resources resources = context.getResources();
        // Falls back to the pure_white color resource when the attribute is absent.
        backgroundColor = a.getColor(R.styleable.RoundTextView_round_tv_bg_color,resources.getColor(R.color.pure_white));
        // Insets are in pixels with a default of 0; they shrink only the painted shape, not the
        // text layout.
        topPadding = a.getDimensionPixelSize(R.styleable.RoundTextView_round_tv_top_padding,0);
        bottomPadding = a.getDimensionPixelSize(R.styleable.RoundTextView_round_tv_bottom_padding,0);
        leftPadding = a.getDimensionPixelSize(R.styleable.RoundTextView_round_tv_left_padding,0);
        rightPadding = a.getDimensionPixelSize(R.styleable.RoundTextView_round_tv_right_padding,0);

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);

        // The TypedArray must be recycled once read; nothing uses it afterward.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getMeasuredHeight();

        int width = getMeasuredWidth();

        // The radius is half the full measured height, not of the inset rectangle; e.g. a view 40
        // px high gets 20 px corners.
        float radio = height / 2f;

        rect.set(leftPadding,topPadding,width - rightPadding,height - bottomPadding);

        canvas.drawRoundRect(rect,radio,radio,paint);

        // super is called last, so the text is drawn over the shape.
        super.onDraw(canvas);
    }
}
