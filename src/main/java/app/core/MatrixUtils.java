/*
 * Static matrix helpers: dimension and index checks that throw Commons Math exceptions, and
 * factories that choose dense or block storage by entry count. Also identity builders, plus a
 * serialization pair that writes a matrix or vector as its dimensions followed by its entries and
 * reads them back into a named field by reflection. Writes and reads must run in matching order on
 * the same stream, because no type tags or field names are written.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NoDataException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.exception.NumberIsTooSmallException;
import org.apache.commons.math3.exception.OutOfRangeException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.linear.Array2DRowFieldMatrix;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.BlockRealMatrix;
import org.apache.commons.math3.linear.MatrixDimensionMismatchException;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.util.MathArrays;

public class MatrixUtils
{
	public static final MatrixFormatter DEFAULT_FORMATTER;
	public static final MatrixFormatter ARRAY_FORMATTER;
	
	/**
	 * Both formatters are built once when the class loads and shared by every caller.
	 */
	static
	{
        DEFAULT_FORMATTER = MatrixFormatter.getDefault();
        ARRAY_FORMATTER = new MatrixFormatter("[", "]", "", "", "; ", ", "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	
	/**
	 * Compares both row and column counts; for example, a 2x3 and a 3x2 matrix fail, and the
	 * exception carries all four dimensions.
	 */
	public static void checkSameSize(final Matrix2 m1,
			final Matrix2 m2) throws MatrixDimensionMismatchException {
		if (m1.getRowDimension() != m2.getRowDimension() ||
			m1.getColumnDimension() != m2.getColumnDimension()) {
			throw new MatrixDimensionMismatchException(
				m1.getRowDimension(), m1.getColumnDimension(),
				m2.getRowDimension(), m2.getColumnDimension());
		}
	}
	
    public static void checkColumnIndex(final Matrix2 m,
                                        final int column)
        throws OutOfRangeException {
        // Valid columns are 0 through columnDimension - 1; for a matrix with 0 columns the
        // reported range is 0 to -1 and every index fails.
        if (column < 0 || column >= m.getColumnDimension()) {
            throw new OutOfRangeException(LocalizedFormats.COLUMN_INDEX,
                                          column, 0, m.getColumnDimension() - 1);
        }
    }
	
    public static void checkEntryIndex(final Matrix2 m,
                                       final int row,
                                       final int column)
        throws OutOfRangeException {
        // The row is checked first, so when both indices are out of range the exception names the
        // row.
        checkRowIndex(m, row);
        checkColumnIndex(m, column);
    }
	
    public static void checkMultiplyCompatible(final Matrix2 left,
                                               final Matrix2 right)
        throws DimensionMismatchException {
        // The left column count must equal the right row count: 2x3 times 3x4 passes, while 2x3
        // times 4x2 throws with 3 and 4.
        if (left.getColumnDimension() != right.getRowDimension()) {
            throw new DimensionMismatchException(left.getColumnDimension(),
                                                 right.getRowDimension());
        }
    }
	
    public static void checkRowIndex(final Matrix2 m,
                                     final int row)
        throws OutOfRangeException {
        if (row < 0 || row >= m.getRowDimension()) {
            throw new OutOfRangeException(LocalizedFormats.ROW_INDEX,
                                          row, 0, m.getRowDimension() - 1);
        }
    }
	
    public static void checkSubMatrixRange(final Matrix2 m,
                                           final int startRow, final int endRow,
                                           final int startColumn, final int endColumn)
        throws NumberIsTooSmallException, OutOfRangeException {

        // Both ends are inclusive indices and must each lie inside the matrix before their order
        // is compared; startRow 2 and endRow 1 on a 5-row matrix pass the index checks and then
        // throw NumberIsTooSmallException.
        checkRowIndex(m, startRow);
        checkRowIndex(m, endRow);
        if (endRow < startRow) {
            throw new NumberIsTooSmallException(LocalizedFormats.INITIAL_ROW_AFTER_FINAL_ROW,
                                                endRow, startRow, false);
        }

        // Columns are checked only after all row checks pass, so a bad row is reported ahead of a
        // bad column.
        checkColumnIndex(m, startColumn);
        checkColumnIndex(m, endColumn);
        if (endColumn < startColumn) {
            throw new NumberIsTooSmallException(LocalizedFormats.INITIAL_COLUMN_AFTER_FINAL_COLUMN,
                                                endColumn, startColumn, false);
        }
    }
	
    public static void checkSubMatrixIndexArrays(final Matrix2 m,
                                                 final int[] selectedRows,
                                                 final int[] selectedColumns)
        throws NoDataException, NullArgumentException, OutOfRangeException {
        // Null arrays are rejected before empty ones, and both before any index is checked;
        // repeated or unsorted indices are accepted.
        if (selectedRows == null) {
            throw new NullArgumentException();
        }
        if (selectedColumns == null) {
            throw new NullArgumentException();
        }
        if (selectedRows.length == 0) {
            throw new NoDataException(LocalizedFormats.EMPTY_SELECTED_ROW_INDEX_ARRAY);
        }
        if (selectedColumns.length == 0) {
            throw new NoDataException(LocalizedFormats.EMPTY_SELECTED_COLUMN_INDEX_ARRAY);
        }

        for (final int row : selectedRows) {
            checkRowIndex(m, row);
        }
        for (final int column : selectedColumns) {
            checkColumnIndex(m, column);
        }
    }
	
	/**
	 * Applies the same row-and-column comparison as checkSameSize and throws the same exception
	 * type.
	 */
	public static void checkEqualDimensions(final Matrix2 m1,
			final Matrix2 m2) throws MatrixDimensionMismatchException {
		if (m1.getRowDimension() != m2.getRowDimension() ||
			m1.getColumnDimension() != m2.getColumnDimension()) {
			throw new MatrixDimensionMismatchException(
				m1.getRowDimension(), m1.getColumnDimension(),
				m2.getRowDimension(), m2.getColumnDimension());
		}
	}
	
	/**
	 * Creates an identity matrix over the given field.
	 * 
	 * @param <T> the type of field elements
	 * @param field the field supplying the zero and one elements
	 * @param dimension the dimension of the matrix returned
	 * @return a square matrix with field.getOne() on the diagonal and field.getZero() elsewhere
	 */
    public static <T extends FieldElement<T>> MatrixField<T> createFieldIdentityMatrix(
    		final FieldInfo<T> field, final int dimension) {

        // Zero and one come from the field, so the identity works for any FieldElement type, not
        // only doubles.
        final T zero = field.getZero();
        final T one = field.getOne();
        final T[][] dataArray = MathArrays.buildArray(field, dimension, dimension);

        for(int row = 0; row < dimension; row++) {
            final T[] dataRow = dataArray[row];
            // Each row is set to zero and then its diagonal cell to one; a dimension of 3 gives
            // rows [1,0,0], [0,1,0], [0,0,1].
            Arrays.fill(dataRow, zero);
            dataRow[row] = one;
        }

        // Passing false hands dataArray over without copying, so the matrix uses the freshly built
        // array directly.
        return new Array2DRowFieldMatrix<T>(field, dataArray, false);
    }
	
	public static RealMatrix createRealIdentityMatrix(final int dimension) {
		// Only the diagonal is written, relying on the new matrix starting with all entries at
		// 0.0; dimension 64 (4096 cells) gives an Array2DRowRealMatrix, and dimension 65 (4225
		// cells) gives a BlockRealMatrix.
		final RealMatrix m = MatrixUtils.createRealMatrix(dimension, dimension);

		for (int i = 0; i < dimension; ++i) {
			m.setEntry(i, i, 1.0);
		}

		return m;
	}
	
	/**
	 * Creates a {@link RealMatrix} using the data from the input array.
	 * 
	 * @param data input data array
	 * @return the matrix
	 * @throws org.apache.commons.math3.exception.NoDataException
	 *             if {@code data} is empty.
	 * @throws org.apache.commons.math3.exception.DimensionMismatchException
	 *             if the length of the rows in {@code data} is not constant.
	 * @throws org.apache.commons.math3.exception.NullArgumentException
	 *             if {@code data} is {@code null}.
	 */
	public static RealMatrix createRealMatrix(final double[][] data)
			throws NullArgumentException, DimensionMismatchException,
			NoDataException {
		// Only the outer array and its first row are checked for null; the column count is taken
		// from the first row.
		if (data == null || data[0] == null) {
			throw new NullArgumentException();
		}

		final int nRows = data.length;
		final int nCols = data[0].length;

		// Up to 4096 entries are kept in a plain 2D array, and larger data in block storage; 64x64
		// (4096) stays dense, while 64x65 (4160) becomes a BlockRealMatrix.
		if (nRows * nCols <= 4096) {
			return new Array2DRowRealMatrix(data);
		} else {
			return new BlockRealMatrix(data);
		}
	}

	/**
	 * Creates a {@link RealVector} using the data from the input
	 * array.
	 * 
	 * @param data the input data array
	 * @return the vector
	 * @throws org.apache.commons.math3.exception.NoDataException
	 *             if {@code data} is empty.
	 * @throws org.apache.commons.math3.exception.NullArgumentException
	 *             if {@code data} is {@code null}.
	 */
	public static RealVector createRealVector(final double[] data) throws NoDataException, NullArgumentException {
		if (data == null) {
			throw new NullArgumentException();
		}
		// Passing true makes the vector copy data, so later changes to the caller's array do not
		// reach it.
		return new ArrayRealVector(data, true);
	}
	
	// Serialization helpers--------------------------------------------
	
	public static void readMatrixField(final Object instance,
									   final String fieldName,
	                                   final ObjectInputStream in)
		throws ClassNotFoundException, IOException {

		// Reads the layout written by writeRealMatrix: row count, column count, then each row's
		// entries in order.
		final int nRows = in.readInt();
		final int nCols = in.readInt();
		final double[][] matrixData = new double[nRows][nCols];

		for (int i = 0; i < nRows; i++) {
			final double[] matrixI = matrixData[i];
			for (int j = 0; j < nCols; j++) {
				matrixI[j] = in.readDouble();
			}
		}

		final Array2DRowRealMatrix matrix = new Array2DRowRealMatrix(matrixData, false);

		try {
			// The field is looked up only on the instance's own runtime class, and setAccessible
			// lets a private field be assigned; a missing or inaccessible field surfaces as an
			// IOException with the reflection exception as its cause.
			final Field f = instance.getClass().getDeclaredField(fieldName);
			f.setAccessible(true);
			f.set(instance, matrix);
		} catch (NoSuchFieldException e) {
			final IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		} catch (IllegalAccessException e) {
			final IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		}
	}
	
	public static void readVectorField(final Object instance,
									   final String fieldName,
	                                   final ObjectInputStream in)
		throws ClassNotFoundException, IOException {

		// Reads the layout written by writeRealVector, the length and then that many doubles, and
		// wraps the array without copying.
		final int n = in.readInt();
		final double[] vectorData = new double[n];

		for (int i = 0; i < n; i++) {
			vectorData[i] = in.readDouble();
		}

		final ArrayRealVector vector = new ArrayRealVector(vectorData, false);

		try {
			final Field f = instance.getClass().getDeclaredField(fieldName);
			f.setAccessible(true);
			f.set(instance, vector);
		} catch (NoSuchFieldException e) {
			final IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		} catch (IllegalAccessException e) {
			final IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		}
	}
	
	public static void writeRealMatrix(final RealMatrix matrix,
	                                   final ObjectOutputStream out)
		throws IOException {

		final int nRows = matrix.getRowDimension();
		final int nCols = matrix.getColumnDimension();

		// Writes row by row: a 2x3 matrix becomes two ints (2, 3) followed by six doubles, row 0
		// first, matching the read loop in readMatrixField.
		out.writeInt(nRows);
		out.writeInt(nCols);
		for (int i = 0; i < nRows; i++) {
			for (int j = 0; j < nCols; j++) {
				out.writeDouble(matrix.getEntry(i, j));
			}
		}
	}
	
	public static void writeRealVector(final RealVector vector,
	                                   final ObjectOutputStream out)
		throws IOException {

		final int n = vector.getDimension();

		// The length is written before the entries so readVectorField can size its array; an empty
		// vector writes only the int 0.
		out.writeInt(n);
		for (int i = 0; i < n; i++) {
			out.writeDouble(vector.getEntry(i));
		}
	}
	
	public static RealMatrix createRealMatrix(final int rows,
											  final int columns) {
		// Uses the same 4096-entry threshold as createRealMatrix(double[][]), so both factories
		// choose the same storage class for a given shape.
		if (rows * columns <= 4096) {
			return new Array2DRowRealMatrix(rows, columns);
		} else {
			return new BlockRealMatrix(rows, columns);
		}
	}
}
