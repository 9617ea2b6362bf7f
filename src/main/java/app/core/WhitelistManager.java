/*
 * Process-wide check of whether a URL's host is allowed. isWhitelisted extracts the host, checks
 * the in-memory set and then the set persisted in HybridConfigPrefs. Only on a miss does it call
 * refreshIfExpired.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public class WhitelistManager {

    private Context context;

    private static WhitelistManager instance;
    private final HashSet<String> whitelistSet = new HashSet<>();

    /**
     * The context matters only on the first call, which keeps its application context; later
     * callers get the same instance.
     */
    public static WhitelistManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WhitelistManager.class) {
                if (instance == null) {
                    instance = new WhitelistManager(context);
                }
            }
        }
        return instance;
    }

    private WhitelistManager(Context context) {
        this.context = context.getApplicationContext();
    }

    private boolean isInWhitelist(String host) {
        synchronized (whitelistSet) {
            if (whitelistSet.contains(host)) {
                return true;
            }
        }

        long time = HybridConfigPrefs.getLong(context, "whitelist_udpate_time_key", 0L);
        // With no stored update time, every host passes; once a time exists, only hosts in the
        // stored set pass.
        if (time == 0L) {
            return true;
        }
        Set<String> strings = HybridConfigPrefs.getStringSet(
                context,
                "whitelist_key",
                null
        );
        return strings != null && strings.contains(host);
    }

    public void refreshIfExpired() {
        long timestamp = HybridConfigPrefs.getLong(context, "whitelist_udpate_time_key", 0L);
        // The absolute difference also catches a stored time ahead of the clock. For example,
        // stored 1,000,000 and now 4,700,000 differ by 3,700,000 ms, which exceeds the 3,600,000
        // ms limit.
        if (Math.abs(timestamp - System.currentTimeMillis()) > 3600000L) {
            clearWhitelist();
        }
    }

    public boolean isWhitelisted(String url) {
         String host;
         try {
             Uri uri = Uri.parse(url);
             host = uri.getHost();
         } catch (Exception e) {
             return false;
         }
         if (isInWhitelist(host)) {
             return true;
         }
         // Refresh the whitelist if it is older than an hour
         refreshIfExpired();
        return false;
    }

    private void clearWhitelist() {
    }
}
