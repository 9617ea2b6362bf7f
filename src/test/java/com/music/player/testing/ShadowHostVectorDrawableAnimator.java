package com.music.player.testing;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part of an animated vector drawable (a check box's tick, a switch's thumb): a device runs its animation
 * on the render thread, frame by frame, to its end. The host has no render thread, so an animation handed to it
 * never moves (the tick of a box checked by a tap never shows, and the box's state transition never ends). This runs
 * the animation on the main thread instead, as the platform itself does for a drawable drawn in software.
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

    /**
     * The animation on the main thread: it reaches its end once the clock has moved by its length, as the render
     * thread's, which runs beside the main thread. Run on the host's frames, each of which moves the clock by a frame,
     * the main thread's next idle ran it through at once (a finger's down on the video page presses the seek bar, whose
     * thumb's 0.5 s animation then moved the clock past the long-press time, so every drag was the 2x hold).
     */
    @Implements(className = "android.graphics.drawable.AnimatedVectorDrawable$VectorDrawableAnimatorUI", isInAndroidSdk = false)
    public static class OnMainThread {
        @RealObject
        private Object animator;

        @Implementation
        protected void start() {
            UiAnimator ui = reflector(UiAnimator.class, animator);
            new Handler(Looper.getMainLooper()).postDelayed(() -> { ui.start(); ui.end(); }, ui.getTotalDuration());
        }

        @Implementation
        protected void reverse() {
            UiAnimator ui = reflector(UiAnimator.class, animator);
            new Handler(Looper.getMainLooper()).postDelayed(() -> { ui.reverse(); ui.end(); }, ui.getTotalDuration());
        }
    }

    @ForType(className = "android.graphics.drawable.AnimatedVectorDrawable$VectorDrawableAnimatorUI")
    interface UiAnimator {
        @Direct
        void start();

        @Direct
        void reverse();

        void end();

        long getTotalDuration();
    }
}
