/*
 * Interface for an Activity-bound host. It stores LifecycleCallback objects by tag, returns a
 * stored callback as a requested type or null, exposes its Activity, which may be null, and starts
 * activities for a result.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.internal.LifecycleCallback;

@KeepForSdk
public interface LifecycleFragment {
  @KeepForSdk
  void addCallback(@NonNull String tag, @NonNull LifecycleCallback callback);

  @Nullable
  @KeepForSdk
  <T extends LifecycleCallback> T getCallback(@NonNull String tag, @NonNull Class<T> callbackType);

  @Nullable
  @KeepForSdk
  Activity getLifecycleActivity();

  @KeepForSdk
  void startActivityForResult(@NonNull Intent intent, int requestCode);
}
