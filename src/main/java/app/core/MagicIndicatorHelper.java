/*
 * Drives MagicIndicator widgets as if a pager were moving between pages. setCurrentIndex can jump,
 * which sends the selected index, an idle state and a settled scroll position. Otherwise it
 * animates a float position from the current index, or from wherever a running animation has
 * reached, to the target. Each frame is split into a whole position and a fraction and forwarded
 * as a scroll event. State 2 is sent when an animation starts from rest and 0 when one ends. The
 * animator and currentIndex are the shared state, and currentIndex moves to the target at once.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * ValueAnimator, which this class uses for smooth moves, exists from API level 11.
 */
@TargetApi(11)
public class MagicIndicatorHelper
{
    private ValueAnimator animator;
    private List<MagicIndicator> indicators;
    /**
     * Starts at 0, so a first call asking for index 0 returns at once without notifying anything.
     */
    private int currentIndex;
    /**
     * Milliseconds for each smooth move; a change affects only animators started afterwards.
     */
    private int duration = 150;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private Animator.AnimatorListener animationEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(final Animator animator) {
            // Clearing the field makes the next smooth move start from currentIndex instead of
            // from a stale animated value.
            MagicIndicatorHelper.this.dispatchScrollStateChanged(0);
            MagicIndicatorHelper.this.animator = null;
        }
    };
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator valueAnimator) {
            final float floatValue = (float)valueAnimator.getAnimatedValue();
            // The cast truncates toward zero, so negative values are shifted down one page. For
            // example, -0.25 gives position 0 and offset -0.25, which is corrected to position -1
            // and offset 0.75, while 2.3 gives position 2 and offset 0.3 unchanged.
            int position = (int)floatValue;
            float positionOffset = floatValue - position;
            if (floatValue < 0.0f) {
                --position;
                positionOffset += 1.0f;
            }
            MagicIndicatorHelper.this.dispatchScrolled(position, positionOffset, 0);
        }
    };
    
    public MagicIndicatorHelper(final MagicIndicator magicIndicator) {
        super();
        this.indicators = new ArrayList<MagicIndicator>();
        this.indicators.add(magicIndicator);
    }
    
    private void dispatchScrollStateChanged(final int state) {
        for (final MagicIndicator magicIndicator : this.indicators) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    }
    
    private void dispatchScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        for (final MagicIndicator magicIndicator : this.indicators) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
    
    private void dispatchUnselected(final int index) {
        for (final MagicIndicator magicIndicator : this.indicators) {
            magicIndicator.onPageSelected(index);
        }
    }
    
    /**
     * In-range indices return the stored Bounds object itself. Outside the list, the first or last
     * entry is shifted horizontally by whole widths; top and bottom stay the same. For example,
     * with size 3 and index = 4 the last entry moves two widths right, and index = -1 moves the first
     * entry one width left. An empty list always throws.
     */
    public static Bounds interpolatePositionData(final List<Bounds> list, int index) {
        if (index >= 0 && index <= list.size() - 1) {
            return list.get(index);
        }
        final Bounds bounds = new Bounds();
        int offset = 0;
        Bounds bounds2;
        if (index < 0) {
            bounds2 = list.get(0);
            offset = index;
        }
        else {
            offset = index - list.size() + 1;
            bounds2 = list.get(list.size() - 1);
        }
        bounds.left = bounds2.left + bounds2.width() * offset;
        bounds.top = bounds2.top;
        bounds.right = bounds2.right + bounds2.width() * offset;
        bounds.bottom = bounds2.bottom;
        bounds.marginLeft = bounds2.marginLeft + bounds2.width() * offset;
        bounds.marginTop = bounds2.marginTop;
        bounds.marginRight = bounds2.marginRight + offset * bounds2.width();
        bounds.marginBottom = bounds2.marginBottom;
        return bounds;
    }
    
    public void setCurrentIndex(final int currentIndex, final boolean smooth) {
        // A repeated call for the running animation's target is ignored, since currentIndex
        // already holds that target.
        if (this.currentIndex == currentIndex) {
            return;
        }
        if (smooth) {
            // Retargeting during a running animation does not send the start state again.
            if (this.animator == null || !this.animator.isRunning()) {
                this.dispatchScrollStateChanged(2);
            }
            this.dispatchUnselected(currentIndex);
            // Starting from the animated value lets a retarget continue from where the indicator
            // is drawn instead of snapping back.
            float startValue = this.currentIndex;
            if (this.animator != null) {
                startValue = (float)this.animator.getAnimatedValue();
                this.animator.cancel();
                this.animator = null;
            }
            (this.animator = new ValueAnimator()).setFloatValues(startValue, (float)currentIndex);
            this.animator.addUpdateListener(this.animatorUpdateListener);
            this.animator.addListener(this.animationEndListener);
            this.animator.setInterpolator(this.interpolator);
            this.animator.setDuration((long)this.duration);
            this.animator.start();
        }
        else {
            this.dispatchUnselected(currentIndex);
            // A jump during an animation first reports the previous target as a settled position,
            // then sends the idle state and the new position.
            if (this.animator != null && this.animator.isRunning()) {
                this.dispatchScrolled(this.currentIndex, 0.0f, 0);
            }
            this.dispatchScrollStateChanged(0);
            this.dispatchScrolled(currentIndex, 0.0f, 0);
        }
        this.currentIndex = currentIndex;
    }
    
    public void setInterpolator2(final Interpolator interpolator) {
        // Null restores the default interpolator; the interpolator is applied only when a new
        // animator is created.
        if (interpolator == null) {
            this.interpolator = new AccelerateDecelerateInterpolator();
        }
        else {
            this.interpolator = interpolator;
        }
    }
    
    public void smoothScrollTo(final int index) {
        this.setCurrentIndex(index, true);
    }
    
    public void setDuration2(final int duration) {
        this.duration = duration;
    }
}
