package app.core;

import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.util.MathArrays;

/**
 * A {@link MathArrays.Function} that can be copied.
 */
public interface CopyableFunction extends MathArrays.Function {

    /**
     * Returns a copy of this object
     *
     * @return a copy of this object
     */
    CopyableFunction copy();

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     * @throws MathIllegalArgumentException {@inheritDoc}
     */
    @Override
    double evaluate(double[] point, int from, int size) throws MathIllegalArgumentException;
}
