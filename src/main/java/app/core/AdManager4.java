/*
 * Contract for creating adapters from request data, attaching them with a config, checking that
 * attachment, and reading adapter info. createAdapter is deprecated.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.internal.ads.zzffx;

public interface AdManager4 {
  @Deprecated
  MarkerInterface createAdapter(
      zzl adRequestData,
      String adUnitId,
      zzw networkExtras);

  boolean attachAdapter(MarkerInterface adapter, AdapterConfig adapterConfig);

  /**
   * The result may be null, so callers must check it.
   */
  @Nullable
  AdapterConfig getAdapterConfig(MarkerInterface adapter);

  boolean isAttached(MarkerInterface adapter);

  zzffx getAdapterInfo();
}
