/*
 * Base provider that keeps a read-only view of the map passed to its constructor for subclasses,
 * so any write through getMap throws.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

abstract class AbstractMapProvider implements Provider2
{
    private final Map map;
    
    AbstractMapProvider(final Map map) {
        this.map = Collections.unmodifiableMap(map);
    }
    
    final Map getMap() {
        return this.map;
    }
}
