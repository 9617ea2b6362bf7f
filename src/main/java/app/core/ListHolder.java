/*
 * Stores the given cues as a zzfvn built by zzm; the presentationTimeUs argument is not kept.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfvn;

import java.util.List;

public final class ListHolder {
  public final zzfvn items;
  public static final Factory2 FACTORY = DefaultInstance.INSTANCE;

  public ListHolder(List cues, long presentationTimeUs) {
    this.items = zzfvn.zzm(cues);
  }
}
