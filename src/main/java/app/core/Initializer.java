/*
 * Contract for a one-step setup given an Android Context and a name string.
 */
package app.core;

import android.content.Context;

public interface Initializer {
    void initialize(Context context, String name);
}
