/*
 * Mutable registry of four maps. Parsers and legacy parsers are keyed by serialization type and
 * identifier; serializers and legacy serializers are keyed by object type and serialization type.
 * Each register method stores an entry under its key and accepts a repeat entry that equals the
 * stored one. It rejects a different entry with GeneralSecurityException and returns this so calls
 * can chain. The snapshot constructor starts from new HashMap copies of a RegistrySnapshot's maps,
 * so registering here does not touch those maps. The static getters return the live maps
 * themselves.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public final class ParserSerializerRegistry {
    private final Map serializers;
    private final Map parsers;
    private final Map legacyParsers;
    private final Map legacySerializers;

    public final ParserSerializerRegistry registerParser(TypedKey parser) throws GeneralSecurityException {
        // The third key argument is always null here, so two parsers collide exactly when both
        // serialization type and identifier match.
        ParserKey key = new ParserKey(parser.getSerializationType(), parser.getIdentifier(), null);
        if (this.parsers.containsKey(key)) {
            TypedKey existing = (TypedKey)this.parsers.get(key);
            // Equality is checked in both directions, so an asymmetric equals on either object
            // still counts as a conflict. An equal repeat changes nothing and returns this.
            if (!existing.equals(parser) || !parser.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: ".concat(key.toString()));
            }
        } else {
            this.parsers.put(key, parser);
            return this;
        }

        return this;
    }

    public final ParserSerializerRegistry registerSerializer(ObjectSerializer serializer) throws GeneralSecurityException {
        // Serializers collide on the pair of object type and serialization type: a second
        // serializer for the same class and format must equal the first or registration throws.
        SerializerKey key = new SerializerKey(serializer.getObjectType(), serializer.getSerializationType(), null);
        if (this.serializers.containsKey(key)) {
            ObjectSerializer existing = (ObjectSerializer)this.serializers.get(key);
            if (!existing.equals(serializer) || !serializer.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: ".concat(key.toString()));
            }
        } else {
            this.serializers.put(key, serializer);
            return this;
        }

        return this;
    }

    public final ParserSerializerRegistry registerLegacyParser(KeyFactoryEntry parser) throws GeneralSecurityException {
        ParserKey key = new ParserKey(parser.getSerializationType(), parser.getIdentifier(), null);
        if (this.legacyParsers.containsKey(key)) {
            KeyFactoryEntry existing = (KeyFactoryEntry)this.legacyParsers.get(key);
            if (!existing.equals(parser) || !parser.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: ".concat(key.toString()));
            }
        } else {
            this.legacyParsers.put(key, parser);
            return this;
        }

        return this;
    }

    public final ParserSerializerRegistry registerLegacySerializer(ClassPair serializer) throws GeneralSecurityException {
        SerializerKey key = new SerializerKey(serializer.getObjectType(), serializer.getSerializationType(), null);
        if (this.legacySerializers.containsKey(key)) {
            ClassPair existing = (ClassPair)this.legacySerializers.get(key);
            if (!existing.equals(serializer) || !serializer.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: ".concat(key.toString()));
            }
        } else {
            this.legacySerializers.put(key, serializer);
            return this;
        }

        return this;
    }

    public ParserSerializerRegistry(RegistrySnapshot registry) {
        this.serializers = new HashMap(RegistrySnapshot.serializersOf(registry));
        this.parsers = new HashMap(RegistrySnapshot.parsersOf(registry));
        this.legacySerializers = new HashMap(RegistrySnapshot.legacySerializersOf(registry));
        this.legacyParsers = new HashMap(RegistrySnapshot.legacyParsersOf(registry));
    }

    public ParserSerializerRegistry() {
        this.serializers = new HashMap();
        this.parsers = new HashMap();
        this.legacySerializers = new HashMap();
        this.legacyParsers = new HashMap();
    }

    /**
     * Package callers get the map itself, so their reads see later registrations and any change
     * they make alters this registry.
     */
    static Map getParsers(ParserSerializerRegistry registry) {
        return registry.parsers;
    }

    static Map getSerializers(ParserSerializerRegistry registry) {
        return registry.serializers;
    }

    static Map getLegacyParsers(ParserSerializerRegistry registry) {
        return registry.legacyParsers;
    }

    static Map getLegacySerializers(ParserSerializerRegistry registry) {
        return registry.legacySerializers;
    }
}
