package app.core;

public final class IdBytes {

    public final int id;

    public final byte[] bytes;

    /**
     * The flag argument is not stored, and the array is kept by reference.
     */
    public IdBytes(boolean flag, int i, byte[] bArr) {
        this.id = i;
        this.bytes = bArr;
    }
}
