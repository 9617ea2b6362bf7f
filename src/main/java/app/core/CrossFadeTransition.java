/*
 * When a resource is ready, puts the target's current placeholder and the new drawable into a
 * two-layer TransitionDrawable. It starts a fade of the configured duration and installs that
 * drawable as the target's new placeholder.
 */
package app.core;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements ResourceReadyListener<Drawable> {
    private final boolean crossFade;
    private final int duration;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean onResourceReady(Drawable newDrawable, Target2 target) {
        Drawable previous = target.getPlaceholder();

        // With no placeholder, a fully transparent ColorDrawable serves as the first layer, so the
        // new image fades in from nothing.
        if (previous == null) {
            previous = new ColorDrawable(0);
        }

        final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
            previous,
            newDrawable
        });

        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);

        target.setPlaceholder(transitionDrawable);

        return true;
    }
}
