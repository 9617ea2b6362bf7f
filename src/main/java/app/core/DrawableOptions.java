/*
 * Glide transition options for Drawable loads whose default is a cross-fade. Each helper hands its
 * result down the chain until TransitionOptions.transition applies the built factory.
 */
package app.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/** Transition options for {@link Drawable} loads. */

public final class DrawableOptions extends TransitionOptions<DrawableOptions, Drawable> {
    @NonNull
    public static DrawableOptions defaultOptions() {
        // Starts from a new instance with the default cross-fade already applied.
        return new DrawableOptions().withDefaultTransition();
    }

    @NonNull
    public DrawableOptions withDefaultTransition() {
        // Uses a DrawableCrossFadeFactory.Builder with its own default settings.
        return withTransitionFactory(new DrawableCrossFadeFactory.Builder());
    }

    @NonNull
    public DrawableOptions withTransitionFactory(@NonNull DrawableCrossFadeFactory.Builder builder) {
        // Builds the factory here, so later changes to the builder do not affect these options.
        return withTransition(builder.build());
    }

    @NonNull
    public DrawableOptions withTransition(@NonNull DrawableCrossFadeFactory transition) {
        return transition(transition);
    }
}
