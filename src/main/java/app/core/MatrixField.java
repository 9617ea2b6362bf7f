/*
 * Declares a matrix over field elements T with entry access, multiplication, integer powers and a
 * visitor walk in optimized order. The declared Commons Math exceptions cover out-of-range
 * indices, mismatched dimensions, and a non-square matrix or non-positive exponent for power.
 */
package app.core;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NotPositiveException;
import org.apache.commons.math3.exception.OutOfRangeException;
import org.apache.commons.math3.linear.NonSquareMatrixException;

public interface MatrixField<T extends FieldElement<T>> extends Matrix2 {
   T getEntry(int row, int column) throws OutOfRangeException;

   MatrixField<T> multiply(MatrixField<T> other) throws DimensionMismatchException;

   MatrixField<T> power(int exponent) throws NonSquareMatrixException, NotPositiveException;

   void setEntry(int row, int column, T value) throws OutOfRangeException;

   T walkInOptimizedOrder(MatrixVisitor<T> visitor);
}
