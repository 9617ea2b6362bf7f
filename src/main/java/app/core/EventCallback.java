/*
 * Single-method callback for a named event with a Bundle of action info; parameters are non-null
 * by default.
 */
package app.core;

import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface EventCallback {
    void onEvent(String eventName, Bundle actionInfo);
}
