/*
 * Wraps a Guava Joiner bound to one separator character: of builds it, and join links the
 * elements' string forms with that character.
 */
package app.core;

import com.google.common.base.Joiner;

public final class CharJoiner {

    private final Joiner joiner;


    private CharJoiner(Joiner joiner) {
        this.joiner = joiner;
    }

    public static CharJoiner of(char separator) {
        return new CharJoiner(Joiner.on(separator));
    }

    public final String join(Iterable<?> elements) {
        return joiner.join(elements);
    }

}
