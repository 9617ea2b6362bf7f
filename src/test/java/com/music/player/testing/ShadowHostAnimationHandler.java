package com.music.player.testing;

import android.animation.AnimationHandler;
import android.animation.ValueAnimator;
import android.view.Choreographer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import java.util.List;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's frames for endless animators (repeat count INFINITE, e.g. the playing bars of a song's row): a device
 * draws an animator's next frame at its next vsync, a frame's time later, while the clock runs on. The host's
 * Choreographer answers a frame request at once by moving the clock a frame ahead, and Robolectric plays an endless
 * animator twice, so an animator asking for its next frame in each of its frames moved the clock through both runs in
 * one idle of the main thread (the bars' 5 s animation moved it 10 s whenever they started: the player page's top bar,
 * shown for 5 s, was gone before the page was first seen). While only endless animators run, their next frame is due
 * a frame's time later: it runs once the clock has moved there. Animators that end still run to their end in an idle.
 */
@Implements(className = "android.animation.AnimationHandler$MyFrameCallbackProvider", isInAndroidSdk = false)
public class ShadowHostAnimationHandler {
    @RealObject
    private Object provider;

    @Implementation
    protected void postFrameCallback(Choreographer.FrameCallback callback) {
        if (onlyEndless(reflector(Provider.class, provider).getHandler())) {
            Choreographer.getInstance().postFrameCallbackDelayed(callback, ShadowChoreographer.getFrameDelay().toMillis());
        } else {
            Choreographer.getInstance().postFrameCallback(callback);
        }
    }

    private static boolean onlyEndless(AnimationHandler handler) {
        boolean endless = false;
        for (Object running : reflector(Handler.class, handler).getCallbacks()) {
            if (running instanceof ValueAnimator
                    && ((ShadowValueAnimator) Shadow.extract(running)).getActualRepeatCount() == ValueAnimator.INFINITE) {
                endless = true;
            } else if (running != null) {
                return false;
            }
        }
        return endless;
    }

    @ForType(className = "android.animation.AnimationHandler$MyFrameCallbackProvider")
    interface Provider {
        @Accessor("this$0")
        AnimationHandler getHandler();
    }

    @ForType(AnimationHandler.class)
    interface Handler {
        @Accessor("mAnimationCallbacks")
        List<Object> getCallbacks();
    }
}
