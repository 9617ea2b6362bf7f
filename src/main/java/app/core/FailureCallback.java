package app.core;

import androidx.annotation.Nullable;

/** Receives failures. */
public interface FailureCallback {

  /**
   * Called on failure.
   *
   * @param e The failure, or null.
   */
  void onFailure(@Nullable Exception e);
}
