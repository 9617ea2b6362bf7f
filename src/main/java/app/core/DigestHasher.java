/*
 * Serves as the base for string hashers: subclasses implement hash, and getDigest lazily creates
 * an MD5 MessageDigest held in a static field, or returns null if MD5 is unavailable.
 */
package app.core;

import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class DigestHasher {
    @Nullable
    private static MessageDigest md5Digest = null;
    protected final Object lock;
    @Nullable
    protected final MessageDigest getDigest() {
        Object object = this.lock;
        synchronized(object) {
            MessageDigest mdigest = app.core.DigestHasher.md5Digest;
            // When no digest is stored yet, getInstance is attempted inside the loop; a
            // NoSuchAlgorithmException is swallowed, so the field stays null and null is returned.
            if(mdigest == null) {
                int i = 0;
                while(i < 2) {
                    try {
                        md5Digest = MessageDigest.getInstance("MD5");
                    }
                    catch(NoSuchAlgorithmException ignored) {
                    }
                    ++i;
                }
                return md5Digest;
            }
            return mdigest;
        }
    }

    public DigestHasher() {
        super();
        lock = new Object();
    }
    abstract byte[] hash(String input);
}
