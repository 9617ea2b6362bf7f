package app.core;

import androidx.annotation.Nullable;

/** A generic builder interface. */
public interface Builder
{
    /**
     * Sets the listener.
     *
     * @param listener The listener, may be null.
     */
    Builder setListener(@Nullable TimerModule listener);

    /**
     * Sets the options.
     *
     * @param options The options, may be null.
     */
    Builder setOptions(@Nullable SessionModule options);

    /**
     * Builds the result.
     */
    Object build();
}
