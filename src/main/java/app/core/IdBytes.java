/*
 * Holds an int id and a byte array as public final fields.
 */
package app.core;

public final class IdBytes {

    public final int id;

    public final byte[] bytes;

    public IdBytes(boolean flag, int id, byte[] bytes) {
        this.id = id;
        this.bytes = bytes;
    }
}
