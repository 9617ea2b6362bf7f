/*
 * Base class for storeless statistics built on Commons Math. Subclasses supply increment,
 * getResult, clear and copy, and this class turns array evaluation into a clear followed by one
 * increment per element. Equality and hashing depend only on the current result and the count. Two
 * instances of different subclasses therefore compare equal when both values agree.
 */
package app.core;

import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.stat.descriptive.AbstractUnivariateStatistic;

public abstract class AbstractStorelessStatistic extends AbstractUnivariateStatistic implements StorelessStatistic {

    @Override
    public abstract void increment(final double d);

    @Override
    public abstract double getResult();

    @Override
    public abstract void clear();

    @Override
    public abstract StorelessStatistic copy();

    @Override
    public boolean equals(Object object) {
        if (object == this ) {
            return true;
        }
        if (!(object instanceof AbstractStorelessStatistic)) {
            return false;
        }
        AbstractStorelessStatistic other = (AbstractStorelessStatistic) object;
        return FloatingPointUtil.equalsIncludingNaN(other.getResult(), this.getResult()) &&
                FloatingPointUtil.equalsIncludingNaNFloat(other.getN(), this.getN());
    }

    @Override
    public int hashCode() {
        // The hash combines the result and the count in the usual 31-multiplier pattern, covering
        // the same two values that equals compares.
        int result = 31 + HashUtil.hash(getResult());
        return 31 * result + HashUtil.hash(getN());
    }

    @Override
    public double evaluate(final double[] values) throws MathIllegalArgumentException {
        if (values == null) {
            throw new NullArgumentException(LocalizedFormats.INPUT_ARRAY);
        }
        // Whole-array evaluation delegates to the range form with start 0 and length
        // values.length. The null check comes first because reading values.length on null would
        // throw a plain NullPointerException instead.
        return evaluate(values, 0, values.length);
    }

    public void incrementAll(final double[] values) throws MathIllegalArgumentException {
        if (values == null) {
            throw new NullArgumentException(LocalizedFormats.INPUT_ARRAY);
        }
        incrementAll(values, 0, values.length);
    }

    @Override
    public double evaluate(final double[] values, final int start,
                           final int length) throws MathIllegalArgumentException {
        // The state is cleared and refilled only when test accepts the range, so evaluate discards
        // any earlier increments on this instance. When test rejects the range, getResult returns
        // whatever the statistic held before.
        if (test(values, start, length)) {
            clear();
            incrementAll(values, start, length);
        }
        return getResult();
    }

    public void incrementAll(final double values[], final int start,
                             final int length) throws MathIllegalArgumentException {
        if (test(values, start, length)) {
            // end is exclusive. For example, start 2 with length 3 increments values[2], values[3]
            // and values[4].
            final int end = start + length;
            for (int i = start;i < end; i++) {
                increment(values[i]);
            }
        }
    }
}
