/*
 * A shared predicate that accepts non-null values; a non-null argument that is not a String throws
 * ClassCastException.
 */
package app.core;

public final class NonNullStringPredicate implements Predicate {
    public static final NonNullStringPredicate INSTANCE = new NonNullStringPredicate();

    private NonNullStringPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        return (String) obj != null;
    }
}
