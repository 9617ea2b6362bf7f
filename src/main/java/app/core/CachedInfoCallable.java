/*
 * Builds device info for a context, reusing the cached info while it is still fresh. In either
 * case it writes a new CachedInfo back into the outer store's cache.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Callable;

final class CachedInfoCallable implements Callable {

  final Context context;
  final CachedInfoStore outer;

  CachedInfoCallable(CachedInfoStore outer,
                     Context context) {
    this.outer = outer;
    this.context = context;
  }


  @Override
  public final Object call() throws Exception {
    CachedInfo cachedInfo =
        (CachedInfo) CachedInfoStore.getCache(outer).get(this.context);
    Info Info;

    // Fresh means timestamp plus CACHE_DURATION is at least now: with timestamp 1000 and duration
    // 500, now 1400 reuses the cached info, but now 1600 collects from scratch.
    if (cachedInfo != null
        && cachedInfo.timestamp
        + (Long) AdsFlagsConfig.CACHE_DURATION.getValue()
        >= AppRuntime.getClock().now()) {
      Info = new InfoCollector(
          this.context, cachedInfo.info).collect();
    } else {
      Info = new InfoCollector(this.context).collect();
    }

    CachedInfoStore.getCache(outer).put(this.context,
        new CachedInfo(outer, Info));

    return Info;
  }
}
