/*
 * An animator update listener that ignores every update, usable wherever a listener object is
 * required.
 */
package com.music.player.module.base.widget;

import android.animation.ValueAnimator;

class EmptyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
