package app.core;

import androidx.annotation.Nullable;

/**
 * Listener interface for result events.
 */
public interface ResultListener3 {

    /**
     * args may be null, so implementations must handle a missing payload.
     */
    void onResult(ActionResult resultCode, @Nullable Object args);

}
