/*
 * Empty final class with no members, marked with TargetApi for API level 21.
 */
package app.core;

import android.annotation.TargetApi;

@TargetApi(21)
public final class Api21Marker {
}
