/*
 * Fluent builder for a MediaEntry in which only the media ID and the URI can be set; the
 * constructor fixes every other part to defaults such as an empty stream-key list and
 * ItemMetadata.DEFAULT. build reads the current fields on each call, so it can be called more than
 * once. Each result shares the same constantsHolder and drmConfigurationBuilder instances.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfvn;

import java.util.Collections;
import java.util.List;

public final class MediaItemBuilder {
    private final ConstantsHolder3 constantsHolder;
    private final AdsSettings adsConfig;
    private final NoOpHelper drmConfigurationBuilder;
    @Nullable
    private String mediaId;
    @Nullable
    private Uri uri;
    private final ItemMetadata liveConfiguration;
    private final List streamKeys;
    private final zzfvn subtitles;

    public MediaItemBuilder() {
        this.constantsHolder = new ConstantsHolder3();
        this.adsConfig = new AdsSettings(null);
        this.drmConfigurationBuilder = new NoOpHelper();
        this.liveConfiguration = ItemMetadata.DEFAULT;
        this.streamKeys = Collections.emptyList();
        this.subtitles = zzfvn.zzo();
    }

    public final MediaEntry build() {
        UriMediaSource localSource;
        Uri uri = this.uri;
        // Without a URI the entry gets no local source. With one, the source carries the empty
        // stream keys and the subtitles from zzfvn.zzo().
        if (uri != null) {
            List list = this.streamKeys;
            zzfvn zzfvn = this.subtitles;
            localSource = new UriMediaSource(uri, null, null, null, list, null, zzfvn, null, null);
        } else {
            localSource = null;
        }
        Object defaultId = MediaEntry.DEFAULT_ID;
        // A missing ID becomes an empty string, so setUri(u).build() alone yields id "" and a
        // UriMediaSource for u.
        String id = this.mediaId == null ? "" : this.mediaId;
        return new MediaEntry(id, new ClipSettings(this.constantsHolder, null), localSource, new PlaybackConfig(this.drmConfigurationBuilder), MediaMetadata2.DEFAULT, this.liveConfiguration, null);
    }

    public final MediaItemBuilder setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public final MediaItemBuilder setUri(@Nullable Uri uri) {
        this.uri = uri;
        return this;
    }
}
