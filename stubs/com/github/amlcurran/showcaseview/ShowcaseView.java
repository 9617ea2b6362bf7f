// Stand-in for ShowcaseView (com.github.amlcurran.showcaseview), whose served 5.4.3 lacks the members the app's
// build of it has (showcase colour and scale): an overlay over the activity that dims the screen except a circle
// round the target, with a title beside it and an OK button; it blocks touches until hidden.
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.Target;

/**
 * Fills the whole view with the showcase colour, then clears a circle of 94 dp times the scale
 * round the target point, which is taken from window into view coordinates. The title is measured
 * against the width fraction and laid beside the circle by the text position, clamped inside 16 dp
 * margins. Every touch is consumed; with hideOnTouchOutside, a release outside the circle, or with
 * no target point, removes the view from the decor view that build added it to.
 */
public class ShowcaseView extends FrameLayout {
    public static final int LEFT_OF_SHOWCASE = 0;
    public static final int ABOVE_SHOWCASE = 1;
    public static final int RIGHT_OF_SHOWCASE = 2;
    public static final int BELOW_SHOWCASE = 3;

    private final Activity activity;
    private final TextView titleView;
    private final Button button;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float baseRadius;
    private Target target;
    private int showcaseColour = 0xCC000000;
    private float scale = 1f;
    private int textPosition = BELOW_SHOWCASE;
    private boolean hideOnTouchOutside;
    private float textWidthFraction = 1f;

    ShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        float density = getResources().getDisplayMetrics().density;
        baseRadius = 94 * density;
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new Button(activity);
        button.setText(android.R.string.ok);
        button.setOnClickListener(v -> hide());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.END);
        lp.setMargins(0, 0, (int) (16 * density), (int) (16 * density));
        addView(button, lp);
    }

    private float radius() {
        return baseRadius * scale;
    }

    private Point point() {
        Point p = target == null ? null : target.getPoint();
        if (p == null) {
            return null;
        }
        int[] own = new int[2];
        getLocationInWindow(own);
        return new Point(p.x - own[0], p.y - own[1]);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(showcaseColour);
        Point p = point();
        if (p != null) {
            canvas.drawCircle(p.x, p.y, radius(), clearPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        int maxWidth = (int) ((getMeasuredWidth() - 2 * margin) * textWidthFraction);
        titleView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Point p = point();
        int w = titleView.getMeasuredWidth();
        int h = titleView.getMeasuredHeight();
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        int x = margin;
        int y = margin;
        if (p != null) {
            float r = radius();
            switch (textPosition) {
                case LEFT_OF_SHOWCASE: x = (int) (p.x - r) - w; y = p.y - h / 2; break;
                case RIGHT_OF_SHOWCASE: x = (int) (p.x + r); y = p.y - h / 2; break;
                case ABOVE_SHOWCASE: x = p.x - w / 2; y = (int) (p.y - r) - h; break;
                default: x = p.x - w / 2; y = (int) (p.y + r); break;
            }
        }
        x = Math.max(margin, Math.min(x, getWidth() - margin - w));
        y = Math.max(margin, Math.min(y, getHeight() - margin - h));
        titleView.layout(x, y, x + w, y + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hideOnTouchOutside && event.getAction() == MotionEvent.ACTION_UP) {
            Point p = point();
            if (p == null || Math.hypot(event.getX() - p.x, event.getY() - p.y) > radius()) {
                hide();
            }
        }
        return true; // the screen below stays untouched while the showcase shows
    }

    public void setTarget(Target target) {
        this.target = target;
        requestLayout();
        invalidate();
    }

    public void hideButton() {
        button.setVisibility(GONE);
    }

    /** The colour that dims the screen round the highlight. */
    public void setShowcaseColour(int colour) {
        showcaseColour = colour;
        invalidate();
    }

    /** The size of the highlight circle, relative to its standard size. */
    public void setShowcaseScale(float scale) {
        this.scale = scale;
        requestLayout();
        invalidate();
    }

    /** Where the title goes: LEFT_OF_SHOWCASE, ABOVE_SHOWCASE, RIGHT_OF_SHOWCASE or BELOW_SHOWCASE. */
    public void forceTextPosition(int textPosition) {
        this.textPosition = textPosition;
        requestLayout();
    }

    /** Large screens: the title takes at most 40% of the width, leaving room beside the highlight. */
    public void useTabletTextWidth() {
        textWidthFraction = 0.4f;
        requestLayout();
    }

    /** Phones: the title may take the whole width less the margins. */
    public void usePhoneTextWidth() {
        textWidthFraction = 1f;
        requestLayout();
    }

    public boolean isShowing() {
        return getParent() != null && getVisibility() == VISIBLE;
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final ShowcaseView view;

        public Builder(Activity activity) {
            view = new ShowcaseView(activity);
        }

        public Builder setTarget(Target target) {
            view.setTarget(target);
            return this;
        }

        /** A text appearance for the title. */
        public Builder setStyle(int styleRes) {
            view.titleView.setTextAppearance(styleRes);
            return this;
        }

        public Builder setContentTitle(int titleRes) {
            view.titleView.setText(titleRes);
            return this;
        }

        public Builder hideOnTouchOutside() {
            view.hideOnTouchOutside = true;
            return this;
        }

        /** Shows the showcase over the activity's window. */
        public ShowcaseView build() {
            ViewGroup decor = (ViewGroup) view.activity.getWindow().getDecorView();
            decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
