package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.Collections;
import java.util.Map;

/**
 * Opens an album's or artist's outside link: web pages in the app's web view (with the title as
 * the "title" extra), any other link with whatever app handles it.
 */
public class UrlOpener {
    /** False for an empty link or one that no app could open. */
    public static boolean openUrl(Context context, String title, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (URLUtil.isNetworkUrl(url)) {
            Map<String, String> extras = TextUtils.isEmpty(title) ? null : Collections.singletonMap("title", title);
            NavigationManager.openWebView(context, url, extras);
            return true;
        }
        return NavigationManager.openUri(context, Uri.parse(url));
    }
}
