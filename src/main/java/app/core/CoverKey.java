package app.core;

import androidx.annotation.NonNull;

import com.alvatix.glide.AudioCover;
import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide's cache key of an audio file's cover: the file and its modification time, so a changed
 * file gets its cover read again.
 */
public final class CoverKey implements Key {
    private final String id;

    public CoverKey(AudioCover cover) {
        this.id = cover.path + "@" + cover.lastModified;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(id.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CoverKey && id.equals(((CoverKey) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
