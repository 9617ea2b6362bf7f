/*
 * Keeps the current registration state in an AtomicReference holding a RegistrySnapshot, starting
 * from a snapshot over a ParserSerializerRegistry built with no arguments. Each register method
 * builds a new ParserSerializerRegistry from the current snapshot, adds one item, wraps it in a
 * new snapshot and swaps that in. Readers of the reference therefore see either the old snapshot
 * or the new one. getInstance returns one shared instance, but the public constructor also allows
 * separate ones.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigRegistry {
    private final AtomicReference registry;
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();

    public ConfigRegistry() {
        RegistrySnapshot snapshot = new RegistrySnapshot(new ParserSerializerRegistry(), null);
        this.registry = new AtomicReference(snapshot);
    }

    /**
     * synchronized stops two registrations from both starting from the same snapshot, where one
     * addition would be lost. If add throws GeneralSecurityException, set is never reached and the
     * stored snapshot stays as it was. The other three register methods follow the same steps.
     */
    public final synchronized void registerTypedKey(TypedKey key) throws GeneralSecurityException {
        ParserSerializerRegistry updated = new ParserSerializerRegistry((RegistrySnapshot)this.registry.get());
        updated.add(key);
        RegistrySnapshot snapshot = new RegistrySnapshot(updated, null);
        this.registry.set(snapshot);
    }

    public final synchronized void registerKeysetEntry(KeysetEntry entry) throws GeneralSecurityException {
        ParserSerializerRegistry updated = new ParserSerializerRegistry((RegistrySnapshot)this.registry.get());
        updated.add(entry);
        RegistrySnapshot snapshot = new RegistrySnapshot(updated, null);
        this.registry.set(snapshot);
    }

    public final synchronized void registerKeyFactory(KeyFactoryEntry entry) throws GeneralSecurityException {
        ParserSerializerRegistry updated = new ParserSerializerRegistry((RegistrySnapshot)this.registry.get());
        updated.add(entry);
        RegistrySnapshot snapshot = new RegistrySnapshot(updated, null);
        this.registry.set(snapshot);
    }

    public final synchronized void registerAlgorithm(ClassPair algorithm) throws GeneralSecurityException {
        ParserSerializerRegistry updated = new ParserSerializerRegistry((RegistrySnapshot)this.registry.get());
        updated.add(algorithm);
        RegistrySnapshot snapshot = new RegistrySnapshot(updated, null);
        this.registry.set(snapshot);
    }

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }
}
