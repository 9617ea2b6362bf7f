/*
 * Runnable that, when run, builds a precacheComplete event map holding the source, the cached
 * source and the total duration as a decimal string, for example 1500 as "1500", and dispatches it
 * as onPrecacheEvent for its owner.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

final class PrecacheEventRunnable implements Runnable {

    final AbstractPrecacheTask owner;
    final String src;
    final String cachedSrc;
    final long totalDuration;

    @Override
    public final void run() {

        Map<String, String> hashMap=new HashMap<>();

        hashMap.put("event", "precacheComplete");

        hashMap.put("src", this.src);

        hashMap.put("cachedSrc", this.cachedSrc);

        hashMap.put("totalDuration", Long.toString(this.totalDuration));

        AbstractPrecacheTask.dispatchEvent(this.owner, "onPrecacheEvent", hashMap);
    }


    PrecacheEventRunnable(AbstractPrecacheTask owner, String str, String str2, long duration) {
        this.owner = owner;
        this.src = str;
        this.cachedSrc = str2;
        this.totalDuration = duration;
    }
}
