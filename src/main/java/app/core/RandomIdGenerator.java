/*
 * Makes a positive random int from four SecureRandom bytes.
 */
package app.core;

import java.security.SecureRandom;

public final class RandomIdGenerator {
    public static int generate() {
        SecureRandom random = new SecureRandom();

        byte[] bytes = new byte[4];
        int id = 0;
        while (id == 0) {
            random.nextBytes(bytes);
            // Masking the top byte with 0x7F clears the sign bit, so results range from 1 to
            // Integer.MAX_VALUE once zero is retried.
            id = (bytes[0] & 0x7F) << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF);
        }

        return id;
    }
}
