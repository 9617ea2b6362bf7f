/*
 * Factors a square matrix in place into P·A = L·U using partial pivoting. The result is kept in
 * one array, with L below the diagonal (its unit diagonal is implied) and U on and above it. The
 * constructor does all the work. getSolver then hands the shared array, the row permutation and
 * the singular flag to an inner solver, which applies the permutation and then performs forward
 * and back substitution. The cached L, U and inverse fields are only ever set to null here.
 */
package app.core;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.NonSquareMatrixException;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularMatrixException;

public class LuDecomposition {
   private final double[][] lu;
   private final int[] pivot;
   private boolean even;
   private boolean singular;
   private RealMatrix cachedL;
   private RealMatrix cachedU;
   private RealMatrix cachedInverse;

   /**
    * Uses a default singularity threshold of 1e-11 on the pivot magnitude.
    */
   public LuDecomposition(RealMatrix matrix) {
      this(matrix, 1.0E-11D);
   }

   public LuDecomposition(RealMatrix matrix, double singularityThreshold) {
      if (!matrix.isSquare()) {
         throw new NonSquareMatrixException(matrix.getRowDimension(), matrix.getColumnDimension());
      } else {
         int n = matrix.getColumnDimension();
         // The factors overwrite this array, so after construction lu holds L and U rather than
         // the input values.
         this.lu = matrix.getData();
         this.pivot = new int[n];
         this.cachedL = null;
         this.cachedU = null;
         this.cachedInverse = null;

         // pivot[r] records which original row ends up at position r; it starts as the identity.
         for(int row = 0; row < n; ++row) {
            this.pivot[row] = row;
         }

         // even flips on each row swap, so it records whether the number of swaps is even.
         this.even = true;
         this.singular = false;

         for(int col = 0; col < n; ++col) {
            // upper part
            for(int row = 0; row < col; ++row) {
               double[] luRow = this.lu[row];
               double sum = luRow[col];

               // For a row above the diagonal, subtracts the dot product of that row's finished L
               // entries with this column's finished U entries, yielding U[row][col].
               for(int i = 0; i < row; ++i) {
                  sum -= luRow[i] * this.lu[i][col];
               }

               luRow[col] = sum;
            }

            // lower part, tracking the largest entry as pivot
            double largest = Double.NEGATIVE_INFINITY;
            int max = col;

            // Entries on and below the diagonal get the same subtraction. The largest absolute
            // value chooses the pivot row; because the comparison is strict, a tie keeps the
            // earlier row.
            for(int i = col; i < n; ++i) {
               double[] luRow = this.lu[i];
               double sum = luRow[col];

               for(int j = 0; j < col; ++j) {
                  sum -= luRow[j] * this.lu[j][col];
               }

               luRow[col] = sum;
               if (MathUtils.abs(sum) > largest) {
                  largest = MathUtils.abs(sum);
                  max = i;
               }
            }

            // A pivot smaller than the threshold marks the matrix singular and stops factoring,
            // leaving the later columns unprocessed; the solver then refuses to solve.
            if (MathUtils.abs(this.lu[max][col]) < singularityThreshold) {
               this.singular = true;
               return;
            }

            // Whole rows are swapped, including L entries that are already computed, so the stored
            // factors stay consistent with the permutation.
            if (max != col) {
               double[] maxRow = this.lu[max];
               double[] colRow = this.lu[col];

               for(int k = 0; k < n; ++k) {
                  double tmp = maxRow[k];
                  maxRow[k] = colRow[k];
                  colRow[k] = tmp;
               }

               int tmpIndex = this.pivot[max];
               this.pivot[max] = this.pivot[col];
               this.pivot[col] = tmpIndex;
               this.even = !this.even;
            }

            double luDiag = this.lu[col][col];

            // Dividing by the pivot turns the sub-diagonal entries into L's multipliers. For
            // example, a value of 2 under a pivot of 4 is stored as 0.5.
            for(int row = col + 1; row < n; ++row) {
               this.lu[row][col] /= luDiag;
            }
         }

      }
   }

   public DecompositionSolver getSolver() {
      // The solver shares the lu and pivot arrays; it holds the same references rather than
      // copies.
      return new LuDecomposition.LuSolver(this.lu, this.pivot, this.singular);
   }

   private static class LuSolver implements DecompositionSolver {
      private final double[][] lu;
      private final int[] pivot;
      private final boolean singular;

      private LuSolver(double[][] lu, int[] pivot, boolean singular) {
         this.lu = lu;
         this.pivot = pivot;
         this.singular = singular;
      }

      @Override
      public RealVector solve(RealVector b) {
         int m = this.pivot.length;
         if (b.getDimension() != m) {
            throw new DimensionMismatchException(b.getDimension(), m);
         } else if (this.singular) {
            throw new SingularMatrixException();
         } else {
            double[] bp = new double[m];

            int i;
            // Applies the row permutation: bp[i] takes b's entry from the original row that now
            // sits at position i.
            for(i = 0; i < m; ++i) {
               bp[i] = b.getEntry(this.pivot[i]);
            }

            // forward substitution with L
            for(i = 0; i < m; ++i) {
               double bpI = bp[i];

               // Because L's diagonal is implicitly 1, no division is needed here; each solved
               // value is eliminated from the rows below it.
               for(int i1 = i + 1; i1 < m; ++i1) {
                  bp[i1] -= bpI * this.lu[i1][i];
               }
            }

            // back substitution with U
            for(i = m - 1; i >= 0; --i) {
               // U's diagonal is stored explicitly, so each unknown is divided by it before being
               // eliminated from the rows above. For the 1x1 matrix [2] and b = [6], bp becomes
               // [3].
               bp[i] /= this.lu[i][i];
               double bpI = bp[i];

               for(int i1 = 0; i1 < i; ++i1) {
                  bp[i1] -= bpI * this.lu[i1][i];
               }
            }

            // Passing false hands bp to ArrayRealVector without copying it.
            return new ArrayRealVector(bp, false);
         }
      }
   }
}
