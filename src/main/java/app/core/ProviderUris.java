package app.core;

import android.net.Uri;

/**
 * Where the other processes reach the main process: the authority of MainProcessContentProvider,
 * whose call() serves each request by its method name.
 */
public final class ProviderUris {
    public static final String AUTHORITY = "music.download.free.muiscplayer.offline.mp3player.main";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private ProviderUris() {
    }
}
