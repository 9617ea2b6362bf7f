/*
 * Keeps a flat float array sized to the product of a shape's dimensions. Reshape reallocates the
 * array and keeps the leading values that still fit.
 */
package app.core

class ShapedFloatBuffer(shape: IntArray) {
    var data: FloatArray
        private set
    private var shape: IntArray
    private var size: Int

    init {
        this.shape = shape
        this.size = computeSize(shape)
        this.data = FloatArray(size)
    }


    fun reshape(shape: IntArray) {
        this.shape = shape
        val newSize: Int = computeSize(shape)
        val newData = FloatArray(newSize)
        // Copies the common prefix. For example, going from shape [2,3] to [4] keeps the first 4
        // of 6 values, and growing pads the end with zeros.
        System.arraycopy(data, 0, newData, 0, kotlin.math.min(size, newSize))
        data = newData
        this.size = newSize
    }

    fun dim(i: Int): Int {
        return shape[i]
    }

    val rank: Int
        get() = shape.size

    companion object {
        /**
         * Multiplies the dimensions with no overflow check. An empty shape throws, and any zero
         * dimension gives size 0.
         */
        private fun computeSize(shape: IntArray): Int {
            if (shape.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
            var size: Int = shape[0]
            for (i in 1..shape.lastIndex) {
                size *= shape[i]
            }
            return size
        }
    }
}
