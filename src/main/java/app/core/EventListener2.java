/*
 * Callback for a named event with optional data; other parameters are non-null.
 */
package app.core;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface EventListener2 {

  void onEvent(String event, @Nullable String data);
}
