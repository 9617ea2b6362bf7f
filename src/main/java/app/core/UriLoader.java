package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.music.player.media.MediaWrapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads local playlist files (M3U/M3U8 lines, PLS FileN= entries) handed to the player as a uri.
 * Entries that are not absolute uris are taken as paths, relative ones against the playlist's
 * folder.
 */
public final class UriLoader {
    private UriLoader() {
    }

    /** True for a file or content uri whose name or type says playlist. */
    public static boolean isPlaylistUri(Context context, Uri uri) {
        if (uri == null || !("file".equals(uri.getScheme()) || "content".equals(uri.getScheme()))) {
            return false;
        }
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
        if (path.endsWith(".m3u") || path.endsWith(".m3u8") || path.endsWith(".pls")) {
            return true;
        }
        String type = "content".equals(uri.getScheme()) ? context.getContentResolver().getType(uri) : null;
        return type != null && (type.contains("mpegurl") || type.equals("audio/x-scpls"));
    }

    /** The playlist's entries in order, or null when it cannot be read. */
    public static List<MediaWrapper> loadMediaList(Context context, Uri uri) {
        List<MediaWrapper> list = new ArrayList<>();
        String folder = "file".equals(uri.getScheme()) && uri.getPath() != null
                ? uri.getPath().substring(0, uri.getPath().lastIndexOf('/') + 1) : null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.toLowerCase(Locale.ROOT).matches("file\\d+=.*")) {
                    line = line.substring(line.indexOf('=') + 1).trim();
                } else if (line.startsWith("#") || line.startsWith("[")
                        || line.toLowerCase(Locale.ROOT).matches("(title|length)\\d+=.*|numberofentries=.*|version=.*")) {
                    continue;
                }
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                if (line.contains("://")) {
                    list.add(new MediaWrapper(Uri.parse(line)));
                } else {
                    list.add(new MediaWrapper(Uri.fromFile(new java.io.File(line.startsWith("/") || folder == null ? line : folder + line))));
                }
            }
        } catch (Exception e) {
            AppLog.reportCaught(e);
            return null;
        }
        return list;
    }
}
