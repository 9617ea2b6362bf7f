/*
 * Immutable name and value header pair with field-wise equality and a readable string form.
 */
package app.core;

import android.text.TextUtils;

public final class Header2 {
    private final String name;
    private final String value;

    public Header2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        // Equality requires the exact Header2 class and compares both strings with
        // TextUtils.equals, which treats two nulls as equal.
        return other != null && Header2.class == other.getClass() && (TextUtils.equals(this.name, ((Header2)other).name) && TextUtils.equals(this.value, ((Header2)other).value));
    }

    @Override
    public int hashCode() {
        // The hash is the name hash times 31 (0x1F) plus the value hash, built from the same two
        // fields that equals compares.
        return this.value.hashCode() + this.name.hashCode() * 0x1F;
    }

    @Override
    public String toString() {
        return "Header[name=" + this.name + ",value=" + this.value + "]";
    }

    /**
     * ¢ returns the name and £ returns the value.
     */
    public final String ¢() {
        return this.name;
    }

    public final String £() {
        return this.value;
    }
}
