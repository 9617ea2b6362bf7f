package app.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

/**
 * Callbacks for when the client connects or its connection is suspended.
 */
@KeepForSdk
public interface ConnectionCallbacks {
  /**
   * Called when a connection has been established.
   *
   * @param connectionHint optional data delivered with the connection
   */
  @KeepForSdk
  @ShowFirstParty
  public abstract void onConnected(@Nullable Bundle connectionHint);

  /**
   * Called when the connection has been suspended.
   *
   * @param cause The reason of the disconnection.
   */
  @KeepForSdk
  @ShowFirstParty
  public abstract void onConnectionSuspended(int cause);
}
