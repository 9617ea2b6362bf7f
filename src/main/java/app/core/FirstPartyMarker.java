/*
 * An empty marker interface with the KeepForSdk and ShowFirstParty annotations.
 */
package app.core;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

@KeepForSdk
@ShowFirstParty
public interface FirstPartyMarker {}
