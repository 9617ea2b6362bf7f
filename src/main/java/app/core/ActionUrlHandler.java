/*
 * Turns an action string into navigation. A valid web URL is rewritten by buildUrl to use https
 * and carry extra query parameters, then opened in a web view. Anything else is parsed as an
 * intent URI and routed to the in-app playlist or search screen, or launched as a plain intent.
 * handleCardAction and handleActionUrl only fill in the title, sub and page values that
 * handleAction passes along.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.music.player.proto.Card;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

public class ActionUrlHandler {
    public static String buildUrl(Context context, String actionUrl) {
        Map<String, String> tmp = ParamUtils.newMap(4);
        try {
            URL url = new URL(actionUrl);
            String host = url.getHost();
            String path = url.getPath();
            String ref = url.getRef();
            String query = url.getQuery();
            StringBuilder actionUrlSb = new StringBuilder("https://");
            actionUrlSb.append(host).append(path).append("?");
            if (query != null) {
                actionUrlSb.append(query).append("&");
            }

            StringBuilder sb = new StringBuilder();
            if (context instanceof Activity) {
                // The height is added only for an Activity on API 21 or later, and only when it is
                // nonzero; it is converted from pixels to dp first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int navigationBarHeight = ViewUtils2.getNavigationBarHeight((Activity) context);
                    if (navigationBarHeight != 0) {
                        int screenNavbarH = DimensionUtils.pxToDp(navigationBarHeight);
                        tmp.put(ParamUtils.PREFIX + "navigationbar_h", String.valueOf(screenNavbarH));
                    }
                }
            }
            for (String key : tmp.keySet()) {
                sb.append(key).append("=").append(tmp.get(key)).append("&");
            }
            actionUrlSb.append(sb);

            if (ref != null && !ref.isEmpty()) {
                actionUrlSb.append("#").append(ref);
            }
            return actionUrlSb.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return actionUrl;
        }
    }

    /**
     * A null card gives empty title and sub strings.
     */
    public static boolean handleCardAction(Context context, @Nullable Card card, String actionUrl, String page) {
        String cardTitle = card == null ? "" : CardUtils.getStringAnnotation(card, 20002);
        String sub = card != null ? CardUtils.getStringAnnotation(card, 20012) : "";
        return ActionUrlHandler.handleAction(context, cardTitle, actionUrl, sub, page);
    }

    public static boolean handleActionUrl(Context context, String source, String actionUrl) {
        return handleAction(context, source, actionUrl, null, null);
    }

    /**
     * Any other page, including null, maps to "trendingplaylist_component".
     */
    private static String getSourceFromPage(String page) {
        return "collection_page".equals(page) ? "collection" : "trendingplaylist_component";
    }
    
    public static boolean handleAction(Context context, String cardTitle, String actionUrl, @Nullable String sub, @Nullable String page) {
        if (URLUtil.isValidUrl(actionUrl)) {
            String newUrl = buildUrl(context, actionUrl);
            AppLog.logDebug("MixedListActionManager", "newUrl=" + newUrl);
            NavigationManager.openWebView(context, newUrl, null);
            return true;
        } else {
            Intent intent = null;
            try {
                // A parse failure is reported and leaves intent null, so the method returns false.
                intent = Intent.parseUri(actionUrl, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                AppLog.reportCaught(new IllegalArgumentException("action: " + actionUrl, e));
            }
            if (intent != null && intent.getData() != null && intent.getData().getPath() != null) {
                // Clearing the component and selector and masking the URI-grant flags stops the
                // parsed string from naming an explicit target or passing URI permissions on
                // launch.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                String url = intent.getDataString();
                String data = intent.getData().getPath();
                // Playlist links are tested before search links. Any other data URI falls through
                // to startIntent.
                if (IntentChecks.isPlaylistLink(url)) {
                    String id = IntentChecks.extractPlaylistId(url);
                    return IntentNavigator.openPlaylistFragment(context, id, getSourceFromPage(page), sub, cardTitle);
                }
                if (IntentChecks.isSearchLink(url)) {
                    String query = IntentChecks.extractSearchQuery(url);
                    return IntentNavigator.openSearch(context, query, "", "songs");
                }
                return NavigationManager.startIntent(context, intent);
            }
        }
        return false;
    }
}
