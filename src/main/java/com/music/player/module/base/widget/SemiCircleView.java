/*
 * An animated indicator layout that scales itself in from zero, growing from its bottom edge when
 * pointing UP or from its top edge when pointing DOWN. A full-size background child, rotated 180
 * degrees for DOWN, shows the selected or the normal drawable according to setSelected.
 * animateScale drives currentScale through scaleProperty, whose setter applies the value to scaleX
 * and scaleY on each frame. stopAnimation and the end listener collapse or hide the view. Only one
 * animator is kept at a time, and starting a new one cancels the previous one with its listeners
 * removed.
 */
package com.music.player.module.base.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import music.download.free.muiscplayer.offline.mp3player.R;

public class SemiCircleView extends RelativeLayout {
    private View indicatorView;
    private Direction direction;
    private Interpolator interpolator = new DecelerateInterpolator(1.2f);
    private ObjectAnimator animator;
    private float currentScale = 0f;
    @DrawableRes
    private int selectedBgRes = R.drawable.a0r;
    @DrawableRes
    private int normalBgRes = R.drawable.a0q;
    /**
     * A property bridge that lets ObjectAnimator read and write currentScale through the getter
     * and setter below.
     */
    private Property<SemiCircleView, Float> scaleProperty = new Property<SemiCircleView, Float>(Float.class, "scale") {
        @Override
        public Float get(SemiCircleView object) {
            return object.getCurrentScale();
        }

        @Override
        public void set(SemiCircleView object, Float value) {
            object.setCurrentScale(value);
        }
    };

    public SemiCircleView(Context context) {
        super(context);
        initIndicator();
    }

    private void initIndicator() {
        indicatorView = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        indicatorView.setLayoutParams(layoutParams);
        // Index 0 keeps the indicator beneath any children added from XML.
        addView(indicatorView, 0);
        setDirection(Direction.UP);
    }

    public SemiCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIndicator();
    }

    public SemiCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIndicator();
    }

    public float getCurrentScale() {
        return currentScale;
    }

    /**
     * Only the end value 1 is given, so ObjectAnimator takes the start from scaleProperty's
     * getter, which returns the scale just stored. For example, animateScale(300, 0.5f) jumps to
     * 0.5 and grows to 1. The old animator's listeners are removed before cancel so that its end
     * callback cannot act on the new state.
     */
    private void prepareAnimator(long duration, float scale, Animator.AnimatorListener listener) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        currentScale = scale;
        animator = ObjectAnimator.ofFloat(this, scaleProperty, 1);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.addListener(listener);
    }

    /**
     * The pivot sits at the horizontal centre. Y is 0 for DOWN so the view grows downward, and
     * full height otherwise so it grows upward. Measured sizes are 0 before the first layout,
     * which is why onSizeChanged recomputes the pivot.
     */
    private void updatePivot() {
        if (direction == Direction.DOWN) {
            setPivotX(getMeasuredWidth() / 2);
            setPivotY(0);
        } else {
            setPivotX(getMeasuredWidth() / 2);
            setPivotY(getMeasuredHeight());
        }
    }

    /**
     * Reports the height only once the view is fully scaled, with currentScale at least 1; while
     * growing or collapsed it returns 0.
     */
    public int getStableHeight() {
        if (currentScale >= 1) {
            return getHeight();
        } else {
            return 0;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view starts collapsed so that the first animateScale grows it into view.
        setScaleY(0);
        setScaleY(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePivot();
    }

    /**
     * Called by the animator on every frame, so each animated value is applied to both axes at
     * once.
     */
    public void setCurrentScale(float currentScale) {
        this.currentScale = currentScale;
        invalidate();
        setScaleX(currentScale);
        setScaleY(currentScale);
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        if (direction == Direction.DOWN) {
            indicatorView.setRotation(180f);
        } else {
            indicatorView.setRotation(0f);
        }
        updatePivot();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            indicatorView.setBackgroundResource(selectedBgRes);
        } else {
            indicatorView.setBackgroundResource(normalBgRes);
        }
    }

    public void setNormalBgId(@DrawableRes int bgId) {
        this.normalBgRes = bgId;
    }

    public void setSelectedBgId(@DrawableRes int bgId) {
        this.selectedBgRes = bgId;
    }

    /**
     * Does nothing when no animator exists. Otherwise it drops the listeners before cancelling, so
     * the end callback below does not run, and it collapses the view to scale 0 while leaving its
     * visibility unchanged.
     */
    public void stopAnimation() {
        if (animator != null) {
            currentScale = 0;
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
            setScaleX(0f);
            setScaleY(0f);
        }
    }

    /**
     * When false, a grow animation that reaches scale 1 is stopped and collapsed at once by the
     * end listener.
     */
    boolean keepVisible = false;
    /**
     * Starts a 200 ms animateScale with scale 0; animateScale removes any pending post of this
     * runnable before it starts.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animateScale(200, 0f);
        }
    };

    public void animateScale(long duration, float scale) {
        removeCallbacks(hideRunnable);
        prepareAnimator(duration, scale, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs only on a natural end or an outside cancel, because this class strips
                // listeners before its own cancels. Reaching 1 without keepVisible collapses the
                // view through stopAnimation, and a scale of exactly 0 hides it with GONE.
                if (!keepVisible && currentScale == 1) {
                    stopAnimation();
                }
                if (currentScale == 0) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public enum Direction {
        UP,
        DOWN
    }
}
