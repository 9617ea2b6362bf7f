package app.core;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Reads the app's own links (musicplayermp3app://host/page?...) that cards and web pages carry:
 * playlist links name their playlist in "url" (as SchemeUtils.buildAction writes it) or "id",
 * search links their query in "query".
 */
public class IntentChecks {
    private static final String APP_SCHEME = "musicplayermp3app";

    /** An online playlist's page (SchemeUtils.buildAction); the other playlist pages (daily...) go to the scheme map. */
    public static boolean isPlaylistLink(String url) {
        return isAppLink(url, "playlist") && "/online_playlist".equals(parse(url).getPath());
    }

    public static boolean isSearchLink(String url) {
        return isAppLink(url, "search");
    }

    /** The playlist a link or API path names: its "url" or "id" parameter, else its last path segment. */
    public static String extractPlaylistId(String url) {
        Uri uri = parse(url);
        if (uri == null) {
            return null;
        }
        String id = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(id)) {
            id = uri.getQueryParameter("id");
        }
        if (TextUtils.isEmpty(id)) {
            List<String> segments = uri.getPathSegments();
            id = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        }
        return id;
    }

    public static String parsePlaylistId(String apiPath) {
        return extractPlaylistId(apiPath);
    }

    public static String extractSearchQuery(String url) {
        Uri uri = parse(url);
        return uri == null ? null : uri.getQueryParameter("query");
    }

    /** A song card's action: its media's uri (see CardUtils.mediaToCard), not an app link or a bare action name. */
    public static boolean isPlayIntent(String action) {
        Uri uri = parse(action);
        return uri != null && uri.getScheme() != null && !APP_SCHEME.equals(uri.getScheme());
    }

    public static boolean isValidIntent(String action) {
        return isPlayIntent(action);
    }

    private static boolean isAppLink(String url, String host) {
        Uri uri = parse(url);
        return uri != null && APP_SCHEME.equals(uri.getScheme()) && host.equals(uri.getHost());
    }

    /** Null for empty text or an opaque URI, whose parameters cannot be read. */
    private static Uri parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() ? uri : null;
    }
}
