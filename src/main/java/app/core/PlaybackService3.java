/*
 * Adds a partial wake lock to a playback service. initWakeLock creates the lock, acquireWakeLock
 * and releaseWakeLock change its state, and onStop releases it. A request made before the lock
 * exists is remembered and carried out once initWakeLock runs.
 */
package app.core;

import android.content.Context;
import android.os.PowerManager;

import com.music.player.app.MusicPlayerApplication;

public class PlaybackService3 extends ServiceBase {
  public PowerManager.WakeLock wakeLock;

  private boolean acquireRequested = false;

  public PlaybackService3(PlaybackCallbacks callbacks, Supplier4 playerFactory) {
    super(callbacks, playerFactory);
  }

  @Override
  protected void initWakeLock() {
    wakeLock = ((PowerManager)
      MusicPlayerApplication.getContext().getSystemService(Context.POWER_SERVICE))
      .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PlaybackService:");
    if (acquireRequested) {
      acquireWakeLock();
    }
  }

  public void acquireWakeLock() {
    acquireRequested = true;
    // The isHeld check keeps the reference-counted lock at a single hold, so one release frees it.
    if (wakeLock != null && !wakeLock.isHeld()) {
      wakeLock.acquire();
    }
  }

  public void releaseWakeLock() {
    if (wakeLock != null && wakeLock.isHeld()) {
      wakeLock.release();
    }
  }

  @Override
  protected void onStop() {
    releaseWakeLock();
  }
}
