/*
 * Computes a Householder QR factorization of a matrix and solves linear systems with it. The
 * constructor copies the transpose, so each inner array holds one column. decompose then reflects
 * the columns in order. It leaves the Householder vectors on and below the diagonal, the strictly
 * upper part of R above it, and R's diagonal in rDiag. getSolver hands those same arrays to
 * QrSolver, which applies the reflections to a right-hand side and back-substitutes. The solver
 * refuses to solve when any diagonal entry's absolute value is at or below threshold.
 */
package app.core;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularMatrixException;

public class HouseholderQr {
    /**
     * Largest absolute value on R's diagonal that the singularity check still treats as zero.
     */
    private final double threshold;
    private double[][] qrData;
    private double[] rDiag;
    private RealMatrix cachedQ;
    private RealMatrix cachedQT;
    private RealMatrix cachedR;
    private RealMatrix cachedH;

    /**
     * Solves A x = b for the factored A. When A has more rows than columns, the result is the
     * least-squares solution.
     */
    private static class QrSolver implements Solver {
        private final double[][] qrData;
        private final double[] rDiag;
        private final double threshold;

        private QrSolver(double[][] dArr, double[] dArr2, double d) {
            this.qrData = dArr;
            this.rDiag = dArr2;
            this.threshold = d;
        }

        @Override
        public RealVector solve(RealVector realVector) {
            // length is A's column count and length2 its row count, because qrData holds the
            // transpose.
            int length = this.qrData.length;
            int length2 = this.qrData[0].length;
            if (realVector.getDimension() != length2) {
                throw new DimensionMismatchException(realVector.getDimension(), length2);
            } else if (isNonSingular()) {
                // Solution of length equal to A's column count; back substitution fills its first
                // rDiag.length entries.
                double[] dArr = new double[length];
                double[] data = realVector.toArray();
                // Apply the Householder reflections to the right-hand side
                for (int i = 0; i < MathUtil.min(length2, length); i++) {
                    double[] dArr2 = this.qrData[i];
                    double d = 0.0d;
                    for (int i2 = i; i2 < length2; i2++) {
                        double d2 = data[i2];
                        double d3 = dArr2[i2];
                        d += d2 * d3;
                    }
                    // rDiag[i] times v[i] equals minus half of v·v. Adding v times this factor
                    // therefore subtracts 2v(v·b)/(v·v), which is reflection i applied to b.
                    double d4 = d / (this.rDiag[i] * dArr2[i]);
                    for (int i3 = i; i3 < length2; i3++) {
                        double[][] dArr3 = this.qrData;
                        data[i3] = data[i3] + (dArr3[i][i3] * d4);
                    }
                }
                // Back substitution with the triangular factor
                for (int length3 = this.rDiag.length - 1; length3 >= 0; length3--) {
                    data[length3] = data[length3] / this.rDiag[length3];
                    double d = data[length3];
                    double[] dArr4 = this.qrData[length3];
                    dArr[length3] = d;
                    for (int i4 = 0; i4 < length3; i4++) {
                        // Removes x_k's contribution from every earlier row before that row is
                        // divided by its diagonal.
                        data[i4] = data[i4] - (d * dArr4[i4]);
                    }
                }
                return new ArrayRealVector(dArr, false);
            } else {
                throw new SingularMatrixException();
            }
        }

        /**
         * True only if every diagonal entry of R has an absolute value above threshold. A column
         * that was already zero stored exactly 0 there, so it fails.
         */
        public boolean isNonSingular() {
            for (double abs : this.rDiag) {
                if (MathUtil.abs(abs) <= this.threshold) {
                    return false;
                }
            }
            return true;
        }
    }

    public HouseholderQr(RealMatrix realMatrix, double d) {
        this.threshold = d;
        int rowDimension = realMatrix.getRowDimension();
        int columnDimension = realMatrix.getColumnDimension();
        // The transposed copy puts one input column in each row; the decomposition overwrites it
        // in place.
        this.qrData = realMatrix.transpose().getData();
        this.rDiag = new double[MathUtil.min(rowDimension, columnDimension)];
        this.cachedQ = null;
        this.cachedQT = null;
        this.cachedR = null;
        this.cachedH = null;
        decompose(this.qrData);
    }

    /**
     * Reflects columns 0 through min(columns, rows) - 1 in order. Each step relies on the earlier
     * ones having already transformed the later columns.
     */
    protected void decompose(double[][] dArr) {
        for (int i = 0; i < MathUtil.min(dArr.length, dArr[0].length); i++) {
            reflectColumn(i, dArr);
        }
    }

    /**
     * Builds reflection i from column i, rows i and below, then applies it to every later column.
     */
    protected void reflectColumn(int i, double[][] dArr) {
        double[] dArr2 = dArr[i];
        double d = 0.0d;
        for (int i2 = i; i2 < dArr2.length; i2++) {
            double d2 = dArr2[i2];
            d += d2 * d2;
        }
        // Alpha takes the sign opposite to the diagonal entry, so subtracting it at the diagonal
        // adds magnitudes instead of cancelling them. For column (3, 4) the norm is 5, alpha is -5
        // and v becomes (8, 4).
        double sqrt = dArr2[i] > 0.0d ? -MathUtil.sqrt(d) : MathUtil.sqrt(d);
        this.rDiag[i] = sqrt;
        // A zero norm means the column is already zero from row i down, so no reflection is
        // applied and R's diagonal entry is 0.
        if (sqrt != 0.0d) {
            dArr2[i] = dArr2[i] - sqrt;
            for (int i3 = i + 1; i3 < dArr.length; i3++) {
                double[] dArr3 = dArr[i3];
                double d3 = 0.0d;
                for (int i4 = i; i4 < dArr3.length; i4++) {
                    d3 -= dArr3[i4] * dArr2[i4];
                }
                // Same factor as in the solver: v times -(v·col)/(alpha·v_i) is subtracted,
                // turning each later column into the reflection applied to it.
                double d4 = d3 / (sqrt * dArr2[i]);
                for (int i5 = i; i5 < dArr3.length; i5++) {
                    dArr3[i5] = dArr3[i5] - (dArr2[i5] * d4);
                }
            }
        }
    }

    public Solver getSolver() {
        return new QrSolver(this.qrData, this.rDiag, this.threshold);
    }
}
