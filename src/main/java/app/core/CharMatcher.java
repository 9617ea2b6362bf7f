/*
 * Abstract char predicate: subclasses implement matches, is() builds a CharEqualsMatcher, and the
 * deprecated apply unboxes a Character before testing it.
 */
package app.core;

public abstract class CharMatcher implements Predicate {
    public abstract boolean matches(char c);

    public static CharMatcher is(char match) {
        return new CharEqualsMatcher(match);
    }

    protected CharMatcher() {
    }

    @Override
    @Deprecated
    public final boolean apply(Object obj) {
        return matches(((Character) obj).charValue());
    }
}
