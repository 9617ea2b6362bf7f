package app.core

import com.paramsen.noise.NoiseNativeBridge
import java.io.Closeable

/**
 * Fast Fourier Transform
 *
 * Real-to-complex FFT and complex-to-complex FFT, computed by the native bridge
 */
class FftProcessor private constructor(
        private val configPointer: Long,
        private val isReal: Boolean): Closeable {

    override fun close() {
        // Disposal must use the call that matches how the config was created.
        if (isReal) {
            NoiseNativeBridge.realConfigDispose(configPointer)
        } else {
            NoiseNativeBridge.imaginaryConfigDispose(configPointer)
        }
    }

    /**
     * Compute the FFT, storing the transformation to @param dst
     *
     * As an optimization, the same instance of dst can be reused for subsequent calls
     *
     * @param src a real floating point number array
     *
     * @param dst a real floating point number array:
     *              - for real FFT - its length must be src.length + 2
     *              - for complex FFT - its length must equal src.length
     *
     * @return dst, the instance passed as argument, for fluent chaining
     *
     */
    fun transform(src: FloatArray, dst: FloatArray): FloatArray {
        if (isReal) {
            // A real FFT of n samples gives n/2+1 complex bins of two floats each, that is n+2
            // floats. Example: a src of 1024 needs a dst of 1026.
            if (dst.size != src.size + 2) throw IllegalArgumentException(
                    "Cannot compute FFT, dst length must equal src length + 2")
            NoiseNativeBridge.real(src, dst, configPointer)
        } else {
            if (src.size != dst.size) throw IllegalArgumentException(
                    "Cannot compute FFT, dst length must equal src length")
            NoiseNativeBridge.imaginary(src, dst, configPointer)
        }
        return dst
    }

    companion object {

        /**
         * Creates a real-to-complex FFT
         *
         * @param length the input length
         *
         * @return FftProcessor configured as a real-to-complex
         */
        @JvmStatic
        fun create(length: Int): FftProcessor {
            // This factory only ever creates real-to-complex instances.
            return FftProcessor(
                    NoiseNativeBridge.realConfig(length),
                    true)
        }
    }
}
