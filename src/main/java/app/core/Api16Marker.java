/*
 * Empty interface that carries only the TargetApi(16) annotation.
 */
package app.core;

import android.annotation.TargetApi;

@TargetApi(16)
public interface Api16Marker {
}
