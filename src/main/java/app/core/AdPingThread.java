/*
 * Sends a reporting ping off the calling thread: run appends every map entry to a fixed base URL
 * as a query parameter and hands the final string to PingSender.
 */
package app.core;

import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

final class AdPingThread extends Thread {
    final Map params;

    @Override
    public final void run() {
        Map map = params;
        Uri uri = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps");
        Uri.Builder builder = uri.buildUpon();
        Iterator keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String key;
            key = (String) keys.next();
            // Keys and values are cast to String, so any other type fails with ClassCastException;
            // parameter order follows the map's iteration order.
            builder.appendQueryParameter(key, (String) map.get(key));
        }
        uri = builder.build();
        PingSender.send(uri.toString());
    }

    AdPingThread(final AdIdProvider owner, Map params) {
        super();
        this.params = params;
    }
}
