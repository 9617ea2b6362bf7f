/*
 * Wraps a list of MediaWrapper items as a key whose equality compares both lists position by
 * position. Two items match when they are the same object, share one Uri object, or have non-null
 * Uris with equal paths.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.music.player.media.MediaWrapper;

import java.util.List;

/**
 * 媒体列表键，按条目及其 URI 路径比较
 */
public class PlaylistKey {
    public List<MediaWrapper> items;

    public PlaylistKey(List<MediaWrapper> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object obj) {
        // A key whose list is null equals nothing, not even itself.
        if (obj == null || !(obj instanceof PlaylistKey) || this.items == null) {
            return false;
        }

        PlaylistKey other = (PlaylistKey) obj;
        if (other.items == null || this.items.size() != other.items.size()) {
            return false;
        }

        for (int i = 0; i < this.items.size(); i++) {
            MediaWrapper item1 = this.items.get(i);
            MediaWrapper item2 = other.items.get(i);

            Uri item1Uri = item1 == null ? null : item1.getUri();
            Uri item2Uri = item2 == null ? null : item2.getUri();

            String item1Path = item1Uri == null ? null : item1Uri.getPath();
            String item2Path = item2Uri == null ? null : item2Uri.getPath();

            // Example: two distinct items whose Uris are different objects, both with path
            // /music/a.mp3, match; two non-null items whose Uris are both null match by the
            // reference test.
            if (!(item1 == item2
                    || (item1 != null && item2 != null && item1Uri == item2Uri)
                    || (item1 != null && item2 != null && item1Uri!=null && item2Uri!=null && TextUtils.equals(item1Path, item2Path)))) {
                return false;
            }

        }

        return true;
    }

    @Override
    public int hashCode() {
        // Null and empty lists both hash to 0; otherwise the list's own hash, built from the
        // items' hashCode values, is used.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.hashCode();
    }
}
