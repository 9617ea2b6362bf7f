package app.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Provides a Context (and optional Activity) for use.
 */
public interface ContextProvider3 {

    /**
     * Returns the context.
     *
     * @return the context instance
     */
    Context getContext();

    /**
     * Returns the activity.
     *
     * @return the activity instance, or null
     */
    @Nullable Activity getActivity();

}
