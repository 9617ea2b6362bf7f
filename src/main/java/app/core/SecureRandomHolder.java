/*
 * Gives each thread its own SecureRandom. One long is drawn and discarded at creation, so the
 * generator seeds itself before it is returned.
 */
package app.core;

import java.security.SecureRandom;

/** Thread-local {@link SecureRandom}. */
final class SecureRandomHolder extends ThreadLocal<SecureRandom> {
    @Override
    protected final SecureRandom initialValue() {
        SecureRandom sr = new SecureRandom();
        sr.nextLong();
        return sr;
    }
}
