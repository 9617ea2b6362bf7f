/*
 * Implements small neural-network layers over ShapedFloatBuffer, reading each buffer's data() as a
 * row-major flat float array indexed through its dims. Every method first returns early, with null
 * or doing nothing, when CrashReporter2 reports this class as disabled. Any Throwable goes to
 * CrashReporter2.handleCrash, after which value-returning methods return null. relu, softmax and
 * addBroadcastInPlace write into their input's data() array, and flattenDims reshapes its input;
 * the other methods fill a newly allocated buffer. linear reuses matMul, and embed turns strings
 * into ids through TextEncoder.encode.
 */
package app.core

object TensorOps {

    @JvmStatic
    fun flattenDims(x: ShapedFloatBuffer, startDim: Int) {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return
        try {
            // When startDim is at or past the rank, the shape is left as is.
            if (startDim >= x.rank()) return
            var flattened = 1
            for (d in startDim until x.rank()) flattened *= x.dim(d)
            // For shape [2,3,4] and startDim 1 the product is 12 and the new shape is [2,12];
            // startDim 0 gives [24].
            val newShape = IntArray(startDim + 1)
            for (d in 0 until startDim) newShape[d] = x.dim(d)
            newShape[startDim] = flattened
            x.reshape(newShape)
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
    }

    @JvmStatic
    fun relu(x: ShapedFloatBuffer) {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return
        try {
            val data = x.data()
            // NaN values fail the < 0 test and stay NaN.
            for (i in data.indices) if (data[i] < 0) data[i] = 0F
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
    }

    @JvmStatic
    fun transpose(x: ShapedFloatBuffer): ShapedFloatBuffer? {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return null
        try {
            // Only the first two dims are read, so the input is handled as a ca×cb matrix.
            val ca = x.dim(0)
            val cb = x.dim(1)
            val result = ShapedFloatBuffer(intArrayOf(cb, ca))
            val xd = x.data()
            val yd = result.data()
            for (i in 0 until ca) {
                for (j in 0 until cb) {
                    // For a 2×3 input, element (1,2) at index 5 moves to index 2*2+1 = 5 of the
                    // 3×2 result, and element (0,1) at index 1 moves to index 2.
                    yd[j * ca + i] = xd[i * cb + j]
                }
            }
            return result
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
        return null
    }

    @JvmStatic
    fun permute(x: ShapedFloatBuffer): ShapedFloatBuffer? {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return null
        try {
            val d0 = x.dim(0)
            val d1 = x.dim(1)
            val d2 = x.dim(2)
            // Reverses all three axes: shape [d0,d1,d2] becomes [d2,d1,d0] and element (i,j,k)
            // lands at (k,j,i).
            val result = ShapedFloatBuffer(intArrayOf(d2, d1, d0))
            val xd = x.data()
            val yd = result.data()
            for (i in 0 until d0)
                for (j in 0 until d1)
                    for (k in 0 until d2)
                        yd[k * d0 * d1 + j * d0 + i] = xd[i * d1 * d2 + j * d2 + k]
            return result
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
        return null
    }

    @JvmStatic
    fun matMul(x: ShapedFloatBuffer, w: ShapedFloatBuffer): ShapedFloatBuffer? {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return null
        try {
            val m = x.dim(0)
            // The inner size comes from w's rows; x is read as m rows of k values, so x.dim(1) is
            // never checked against it.
            val k = w.dim(0)
            val n = w.dim(1)
            // Example: x of [2,3] times w of [3,4] gives y of [2,4], each cell a sum of 3
            // products.
            val y = ShapedFloatBuffer(intArrayOf(m, n))
            val xd = x.data()
            val wd = w.data()
            val yd = y.data()
            for (i in 0 until m)
                for (j in 0 until n) {
                    // The output cell is set to 0 and then accumulates the products directly in
                    // yd.
                    yd[i * n + j] = 0F
                    for (t in 0 until k) {
                        yd[i * n + j] += xd[i * k + t] * wd[t * n + j]
                    }
                }
            return y
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
        return null
    }

    @JvmStatic
    fun linear(x: ShapedFloatBuffer, w: ShapedFloatBuffer, b: ShapedFloatBuffer): ShapedFloatBuffer? {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return null
        try {
            val rows = x.dim(0)
            val cols = b.dim(0)
            // If matMul fails it returns null, the !! throws, and that exception is also reported
            // here before linear returns null.
            val y = matMul(x, w)!!
            val yd = y.data()
            val bd = b.data()
            for (i in 0 until rows)
                for (j in 0 until cols)
                    // The bias has one value per output column and is added to every row.
                    yd[i * cols + j] += bd[j]
            return y
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
        return null
    }

    @JvmStatic
    fun softmax(x: ShapedFloatBuffer) {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return
        try {
            // Works row by row over a 2D input, so each row becomes a distribution summing to 1.
            val rows = x.dim(0)
            val cols = x.dim(1)
            val data = x.data()
            for (i in 0 until rows) {
                val offset = i * cols
                // 找最大值
                var max = Float.NEGATIVE_INFINITY
                for (j in offset until offset + cols) {
                    if (data[j] > max) max = data[j]
                }
                // exp
                var sum = 0F
                for (j in offset until offset + cols) {
                    // Subtracting the row maximum keeps exp from overflowing without changing the
                    // result. Row [1,2,3]: max 3, exps ≈ [0.135,0.368,1], sum ≈ 1.503, output ≈
                    // [0.090,0.245,0.665].
                    data[j] = Math.exp((data[j] - max).toDouble()).toFloat()
                    sum += data[j]
                }
                // 归一化
                for (j in offset until offset + cols) {
                    data[j] /= sum
                }
            }
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
    }

    @JvmStatic
    fun conv1d(x: ShapedFloatBuffer, w: ShapedFloatBuffer): ShapedFloatBuffer? {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return null
        try {
            val batch = x.dim(0)
            val seq = x.dim(1)
            val inDim = x.dim(2)
            // Weights are laid out [kSize, inDim, outDim]; inDim is taken from x, not from
            // w.dim(1).
            val kSize = w.dim(0)
            val outDim = w.dim(2)
            // Stride 1 without padding: seq 10 with kSize 3 gives 8 output steps.
            val outLen = seq - kSize + 1

            val result = ShapedFloatBuffer(intArrayOf(batch, outLen, outDim))
            val xd = x.data()
            val yd = result.data()
            val wd = w.data()

            for (b in 0 until batch)
                for (out in 0 until outDim)
                    for (t in 0 until outLen) {
                        var sum = 0F
                        for (k in 0 until kSize)
                            for (d in 0 until inDim)
                                // Output step t reads input steps t to t+kSize-1 across every
                                // input channel.
                                sum += xd[b * seq * inDim + (t + k) * inDim + d] *
                                        wd[k * inDim * outDim + d * outDim + out]
                        yd[b * outLen * outDim + t * outDim + out] = sum
                    }
            return result
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
        return null
    }

    @JvmStatic
    fun maxPool(x: ShapedFloatBuffer, poolSize: Int): ShapedFloatBuffer? {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return null
        try {
            val batch = x.dim(0)
            val seq = x.dim(1)
            val dim = x.dim(2)
            // The window slides by one step, not by poolSize: seq 8 with poolSize 3 gives 6 steps,
            // and poolSize equal to seq gives one global maximum.
            val outLen = seq - poolSize + 1

            val result = ShapedFloatBuffer(intArrayOf(batch, outLen, dim))
            val xd = x.data()
            val yd = result.data()

            for (b in 0 until batch)
                for (d in 0 until dim)
                    for (t in 0 until outLen) {
                        val outIdx = b * outLen * dim + t * dim + d
                        val inIdx = b * seq * dim + t * dim + d
                        yd[outIdx] = Float.NEGATIVE_INFINITY
                        for (k in 0 until poolSize)
                            // Adding k*dim moves k steps along the sequence in the same batch and
                            // channel.
                            yd[outIdx] = Math.max(yd[outIdx], xd[inIdx + k * dim])
                    }
            return result
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
        return null
    }

    @JvmStatic
    fun concat(tensors: Array<ShapedFloatBuffer>): ShapedFloatBuffer? {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return null
        try {
            // The row count comes from the first tensor; an empty array throws here and the method
            // returns null after reporting it.
            val rows = tensors[0].dim(0)
            var totalCols = 0
            for (t in tensors) totalCols += t.dim(1)

            val result = ShapedFloatBuffer(intArrayOf(rows, totalCols))
            val yd = result.data()

            for (i in 0 until rows) {
                // Tensors of [2,3] and [2,5] give [2,8]; row 1 starts at offset 8, and the second
                // tensor's slice of that row at 11.
                var offset = i * totalCols
                for (t in tensors) {
                    val cols = t.dim(1)
                    val td = t.data()
                    System.arraycopy(td, i * cols, yd, offset, cols)
                    offset += cols
                }
            }
            return result
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
        return null
    }

    @JvmStatic
    fun addBroadcastInPlace(x: ShapedFloatBuffer, b: ShapedFloatBuffer) {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return
        try {
            val d0 = x.dim(0)
            val d1 = x.dim(1)
            val d2 = x.dim(2)
            val xd = x.data()
            val bd = b.data()
            for (i in 0 until d0)
                for (j in 0 until d1)
                    for (k in 0 until d2)
                        // b supplies one value per last-axis position, added at every (i,j) of the
                        // 3D input.
                        xd[i * d1 * d2 + j * d2 + k] += bd[k]
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
    }

    @JvmStatic
    fun embed(
        texts: Array<String>, seqLength: Int, w: ShapedFloatBuffer
    ): ShapedFloatBuffer? {
        if (CrashReporter2.isCrashDisabled(TensorOps::class.java)) return null
        try {
            val batch = texts.size
            val dim = w.dim(1)
            // The result is [batch, seqLength, dim]: one row of w, a vocabulary table with dim
            // columns, per token.
            val embedded = ShapedFloatBuffer(intArrayOf(batch, seqLength, dim))
            val outData = embedded.data()
            val embData = w.data()

            for (b in 0 until batch) {
                // The ids array is read at indices 0 until seqLength, so encode must return at
                // least seqLength ids.
                val ids = TextEncoder.encode(texts[b], seqLength)
                for (t in 0 until seqLength) {
                    val idx = ids[t]
                    val dst = b * seqLength * dim + t * dim
                    // Copies row idx of w; an id outside the table makes arraycopy throw, and
                    // embed then returns null.
                    System.arraycopy(embData, idx * dim, outData, dst, dim)
                }
            }
            return embedded
        } catch (t: Throwable) { CrashReporter2.handleCrash(t, TensorOps::class.java) }
        return null
    }
}
