/*
 * Holds one zzpi response given at construction and returns it unchanged. The getter is marked
 * @Nullable, so callers must handle null.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzpi;

public final class ResponseHolder {
  private final zzpi response;

  public ResponseHolder(final zzpi response) {
    this.response = response;
  }

  @Nullable
  public final zzpi getResponse() {
    return response;
  }
}
