/*
 * Active link of an ordering chain. Each compare method turns the sign of one comparison into one
 * of the LESS, EQUAL or GREATER chains held by OrderingChain, and the chain continues from
 * whichever is returned. result() here is 0, meaning no difference has been recorded on this link.
 */
package app.core;

import java.util.Comparator;

final class ComparisonOrder extends OrderingChain {
    /**
     * Maps a sign to a chain: -5 gives LESS, 0 gives EQUAL and 7 gives GREATER.
     */
    static final OrderingChain ofSign(int n) {
        if (n < 0) return LESS;
        else {
            if (n <= 0) return EQUAL;
            return GREATER;
        }
    }

    @Override
    public final OrderingChain compareInts(int n, int n2) {
        return ofSign(n < n2 ? -1 : ((n > n2) ? 1 : 0));
    }

    @Override
    public final OrderingChain compareWith(final Object o, final Object o2, final Comparator comparator) {
        return ofSign(comparator.compare(o, o2));
    }

    @Override
    public final int result() {
        return 0;
    }

    @Override
    public final OrderingChain compareBooleans(final boolean b, final boolean b2) {
        return ofSign(BooleanComparisons.compare(b, b2));
    }

    @Override
    public final OrderingChain compareEqual(final boolean b, final boolean b2) {
        // The arguments are swapped relative to compareBooleans, so the two flags are ordered the
        // other way round.
        return ofSign(BooleanComparisons.compare(b2, b));
    }

    ComparisonOrder() {
        super(null);
    }
}
