/*
 * A Runnable that reports a finished precache. run packs the event name, the source, the cached
 * source and the byte total into a string map, then passes the map to the owner's onPrecacheEvent
 * dispatch.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

final class PrecacheCompleteTask implements Runnable {
  final AbstractPrecacheTask owner;
  final String src;
  final String cachedSrc;
  final int totalBytes;

  PrecacheCompleteTask(AbstractPrecacheTask owner, String src, String cachedSrc, int totalBytes) {
    this.owner = owner;
    this.src = src;
    this.cachedSrc = cachedSrc;
    this.totalBytes = totalBytes;
  }

  @Override
  public final void run() {
    Map<String, String> args = new HashMap<>();
    args.put("event", "precacheComplete");
    args.put("src", src);
    args.put("cachedSrc", cachedSrc);
    // The byte count is sent as decimal text, so 2048 becomes "2048", because the map holds only
    // strings.
    args.put("totalBytes", Integer.toString(totalBytes));
    AbstractPrecacheTask.dispatchEvent(owner, "onPrecacheEvent", args);
  }
}
