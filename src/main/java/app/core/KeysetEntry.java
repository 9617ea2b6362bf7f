/*
 * Value object that pairs a status, an int key id and key parameters. equals, hashCode and
 * toString are all built from these same three fields.
 */
package app.core;

import java.util.Arrays;

public final class KeysetEntry {
    private final ServiceState status;
    private final int keyId;
    private final KeyParameters parameters;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeysetEntry)) {
            return false;
        }
        KeysetEntry keysetEntry = (KeysetEntry) obj;
        // status is compared by reference, keyId by value and parameters with equals. parameters
        // must be non-null here and in hashCode, or a NullPointerException results.
        return this.status == keysetEntry.status && this.keyId == keysetEntry.keyId && this.parameters.equals(keysetEntry.parameters);
    }

    @Override
    public final String toString() {
        // For key id 7, the middle of the output reads keyId=7, and the parameters appear inside
        // single quotes.
        return String.format("(status=%s, keyId=%s, parameters='%s')", this.status, Integer.valueOf(this.keyId), this.parameters);
    }

    KeysetEntry(ServiceState status, int keyId, KeyParameters parameters, EmptyPlaceholder placeholder) {
        this.status = status;
        this.keyId = keyId;
        this.parameters = parameters;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries give equal hashes.
        return Arrays.hashCode(new Object[]{this.status, Integer.valueOf(this.keyId), Integer.valueOf(this.parameters.hashCode())});
    }

    public final int getKeyId() {
        return this.keyId;
    }
}
