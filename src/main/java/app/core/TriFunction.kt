package app.core

/**
 * A three-argument function type: contravariant in its arguments and covariant in the result R.
 */
public interface TriFunction<in P1, in P2, in P3, out R> : ResultCarrier<R> {
    public operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
