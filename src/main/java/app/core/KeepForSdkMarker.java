/*
 * Empty deprecated class that carries only the KeepForSdk annotation.
 */
package app.core;

import com.google.android.gms.common.annotation.KeepForSdk;

@Deprecated
@KeepForSdk
public class KeepForSdkMarker {
}
