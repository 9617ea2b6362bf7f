/*
 * Immutable name/value pair whose equality is based on its values.
 */
package app.core;

import android.text.TextUtils;

public final class Header4 {
    private final String name;
    private final String value;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact-class check rejects objects of any other class, and TextUtils.equals treats
        // two null names, or two null values, as equal.
        if (obj != null && Header4.class == obj.getClass()) {
            Header4 data = (Header4)obj;
            return TextUtils.equals(name, data.name) && TextUtils.equals(value, data.value);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the name's hash times 31 plus the value's hash; both fields must be non-null
        // here, because hashCode is called on each.
        return name.hashCode()*31 + value.hashCode();
    }

    public Header4(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String toString() {
        return "Header[name="+name+",value="+value+"]";
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }
}
