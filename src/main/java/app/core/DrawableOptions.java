package app.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;

/** Transition options for {@link Drawable} loads. */

public final class DrawableOptions extends TransitionOptions<DrawableOptions, Drawable> {
    @NonNull
    public static DrawableOptions defaultOptions() {
        // Options that use the default drawable transition.
        return new DrawableOptions().withDefaultTransition();
    }

    @NonNull
    public DrawableOptions withDefaultTransition() {
        // Builds a new transition from a new builder on every call.
        return withTransitionFactory(new DrawableTransition.Builder());
    }

    @NonNull
    public DrawableOptions withTransitionFactory(@NonNull DrawableTransition.Builder builder) {
        return withTransition(builder.build());
    }

    @NonNull
    public DrawableOptions withTransition(@NonNull DrawableTransition transition) {
        return ¥(transition);
    }
}
