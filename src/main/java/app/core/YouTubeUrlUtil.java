/*
 * Recognises YouTube links by host and pulls the video id out of them. parseVideoId and
 * isYoutubeUrl parse strings into Uri objects, then defer to extractVideoId and isYoutubeUri.
 * Every host check goes through hostMatches.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class YouTubeUrlUtil {
    /**
     * Treats url as a URI of its own and reads one query parameter from it. Any exception thrown
     * while parsing returns null.
     */
    private static String parseQueryParam(String url, String param) {
        try {
            return Uri.parse(url).getQueryParameter(param);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requires a non-null uri. For a youtube.com host with no path, the id comes from the
     * fragment: either its own v parameter or the v inside its next parameter. Path watch reads v
     * from the query, embed takes the second segment, and verify_age reads v from the URL in next.
     * Other paths give null.
     */
    public static String extractVideoId(Uri uri) {
        if (hostMatches(uri.getHost(), "youtube.com")) {
            List<String> path = uri.getPathSegments();
            if (path.size() < 1) {
                String id = parseQueryParam(uri.getFragment(), "v");
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
                String next = parseQueryParam(uri.getFragment(), "next");
                if (!TextUtils.isEmpty(next)) {
                    String nextId = parseQueryParam(next, "v");
                    if (!TextUtils.isEmpty(nextId)) {
                        return nextId;
                    }
                }
                return null;
            } else if ("watch".equals(path.get(0))) {
                return uri.getQueryParameter("v");
            } else {
                if ("embed".equals(path.get(0))) {
                    if (path.size() >= 2) {
                        return path.get(1);
                    }
                    return null;
                }
                if ("verify_age".equals(path.get(0))) {
                    String nextUrl = uri.getQueryParameter("next");
                    if (!TextUtils.isEmpty(nextUrl)) {
                        String nextId = parseQueryParam(nextUrl, "v");
                        if (!TextUtils.isEmpty(nextId)) {
                            return nextId;
                        }
                    }
                }
                return null;
            }
        } else if (!hostMatches(uri.getHost(), "youtu.be")) {
            return null;
        } else {
            List<String> path = uri.getPathSegments();
            if (path.size() != 1) {
                return null;
            }
            return path.get(0);
        }
    }

    /**
     * The dot before parentHost keeps lookalikes out: m.youtube.com matches youtube.com, but
     * notyoutube.com does not. The comparison is case-sensitive, and an empty or null host never
     * matches.
     */
    public static boolean hostMatches(String host, String parentHost) {
        return !TextUtils.isEmpty(host) && (host.equals(parentHost) || host.endsWith("." + parentHost));
    }

    public static boolean isYoutubeHost(String host) {
        return hostMatches(host, "youtube.com") || hostMatches(host, "youtu.be");
    }

    public static boolean isYoutubeUri(Uri uri) {
        return uri != null && isYoutubeHost(uri.getHost());
    }

    public static boolean isYoutubeUrl(String url) {
        return !TextUtils.isEmpty(url) && isYoutubeUri(Uri.parse(url));
    }

    public static String parseVideoId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return extractVideoId(Uri.parse(url));
    }
}
