package app.core

import kotlin.math.pow

/**
 * Savitzky-Golay smoothing: each point becomes the value at its position of the least-squares
 * polynomial fitted over [nl] points to its left and [nr] to its right. Near the ends the window
 * repeats the edge value.
 */
class SgFilter(private val nl: Int, private val nr: Int) {

    /** [coefficients] come from [SgFilter.coefficients] for the same nl and nr. */
    fun smooth(data: FloatArray, coefficients: DoubleArray): FloatArray {
        val out = FloatArray(data.size)
        if (data.isEmpty()) return out
        for (i in data.indices) {
            var sum = 0.0
            for (n in -nl..nr) {
                sum += coefficients[n + nl] * data[(i + n).coerceIn(0, data.size - 1)]
            }
            out[i] = sum.toFloat()
        }
        return out
    }

    companion object {
        /**
         * The weights of points -nl..nr for a polynomial of [order]: row 0 of (AᵀA)⁻¹Aᵀ with
         * A[i][k] = i^k, found by solving (AᵀA)x = e0.
         */
        @JvmStatic
        fun coefficients(nl: Int, nr: Int, order: Int): DoubleArray {
            val m = order + 1
            val matrix = Array(m) { row -> DoubleArray(m) { col -> (-nl..nr).sumOf { it.toDouble().pow(row + col) } } }
            val x = DoubleArray(m).also { it[0] = 1.0 }
            // Gaussian elimination with partial pivoting.
            for (col in 0 until m) {
                val pivot = (col until m).maxByOrNull { kotlin.math.abs(matrix[it][col]) } ?: col
                matrix[col] = matrix[pivot].also { matrix[pivot] = matrix[col] }
                x[col] = x[pivot].also { x[pivot] = x[col] }
                for (row in col + 1 until m) {
                    val f = matrix[row][col] / matrix[col][col]
                    for (k in col until m) matrix[row][k] -= f * matrix[col][k]
                    x[row] -= f * x[col]
                }
            }
            for (row in m - 1 downTo 0) {
                var s = x[row]
                for (k in row + 1 until m) s -= matrix[row][k] * x[k]
                x[row] = s / matrix[row][row]
            }
            return DoubleArray(nl + nr + 1) { idx ->
                val n = (idx - nl).toDouble()
                (0 until m).sumOf { k -> x[k] * n.pow(k) }
            }
        }
    }
}
