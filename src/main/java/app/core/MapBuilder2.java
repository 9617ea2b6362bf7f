/*
 * One-shot builder that wraps its HashMap in an unmodifiable view inside Annotations.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;

public final class MapBuilder2 {

    private HashMap map;

    public MapBuilder2() {
        this.map = new HashMap();
    }

    public final Annotations build() {
        if (this.map != null) {
            Annotations annotations2 = new Annotations(Collections.unmodifiableMap(this.map), null);
            // Nulling the map makes a second build() throw IllegalStateException and stops any
            // later change through this builder.
            this.map = null;
            return annotations2;
        }
        throw new IllegalStateException("cannot call build() twice");
    }
}
