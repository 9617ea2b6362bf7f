/*
 * Looks up extensions by containing type and field number. getInstance lazily publishes the shared
 * empty registry. getFullRegistry loads a populated registry once through ExtensionRegistryLoader.
 * Both use double-checked locking on the class with volatile fields, so other threads see only a
 * fully built registry.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry2 {
    private final Map extensionsByNumber;
    private static volatile ExtensionRegistry2 instance;
    static final ExtensionRegistry2 emptyRegistry = new ExtensionRegistry2(true);
    private static volatile ExtensionRegistry2 fullRegistry;

    ExtensionRegistry2() {
        this.extensionsByNumber = new HashMap();
    }

    public static ExtensionRegistry2 getFullRegistry() {
        // The volatile field is read once into a local, so an already-loaded registry costs a
        // single volatile read.
        ExtensionRegistry2 registry = fullRegistry;
        if (registry != null) {
            return registry;
        }
        synchronized (ExtensionRegistry2.class) {
            // Checked again under the lock because another thread may have loaded the registry
            // between the first check and taking the lock.
            registry = fullRegistry;
            if (registry != null) {
                return registry;
            }
            registry = ExtensionRegistryLoader.loadRegistry(ExtensionRegistry2.class);
            fullRegistry = registry;
            return registry;
        }
    }

    ExtensionRegistry2(boolean emptyRegistry) {
        // Backed by an immutable empty map, so every lookup on this registry returns null.
        this.extensionsByNumber = Collections.emptyMap();
    }

    public static ExtensionRegistry2 getInstance() {
        ExtensionRegistry2 registry = instance;
        if (registry == null) {
            synchronized (ExtensionRegistry2.class) {
                registry = instance;
                if (registry == null) {
                    registry = emptyRegistry;
                    instance = registry;
                }
            }
        }
        return registry;
    }

    public final DefaultStreamSu7 findLiteExtensionByNumber(KeyProto containingType, int fieldNumber) {
        Map map = this.extensionsByNumber;
        ExtensionKey key = new ExtensionKey(containingType, fieldNumber);
        // Returns null when nothing is registered for this containing type and field number.
        return (DefaultStreamSu7) map.get(key);
    }
}
