package com.music.player.testing;

import android.graphics.drawable.AnimatedVectorDrawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part of an animated vector drawable (a check box's tick, a switch's thumb): a device runs its animation
 * on the render thread, frame by frame, to its end. The host has no render thread, so an animation handed to it
 * never moves (the tick of a box checked by a tap never shows, and the box's state transition never ends). This runs
 * the animation on the main thread's frames instead, as the platform itself does for a drawable drawn in software.
 */
@Implements(className = "android.graphics.drawable.AnimatedVectorDrawable$VectorDrawableAnimatorRT", isInAndroidSdk = false)
public class ShadowHostVectorDrawableAnimator {
    @RealObject
    private Object animator;

    @Implementation
    protected void start() {
        onMainThread().start();
    }

    @Implementation
    protected void reverse() {
        onMainThread().reverse();
    }

    private AnimatedVectorDrawable onMainThread() {
        AnimatedVectorDrawable drawable = reflector(RenderThreadAnimator.class, animator).getDrawable();
        drawable.forceAnimationOnUI(); // its animator is now the main thread's; start/reverse go to it
        return drawable;
    }

    @ForType(className = "android.graphics.drawable.AnimatedVectorDrawable$VectorDrawableAnimatorRT")
    interface RenderThreadAnimator {
        @Accessor("mDrawable")
        AnimatedVectorDrawable getDrawable();
    }
}
