/*
 * Blurs bitmaps with a native library. The library is loaded and a native handle is created the
 * first time the object is used. blur checks the input, radius and size before passing the input
 * and a new output bitmap to the native code.
 */
package com.music.player.module.base.util

import android.graphics.Bitmap
import app.core.BitmapUtils

object GraphKits {

    init {
        System.loadLibrary("lp_blur")
    }

    /**
     * Initialised after loadLibrary, because init blocks and property initialisers run in
     * declaration order.
     */
    private var nativeHandle: Long = createNative()

    private external fun createNative(): Long

    private external fun nativeBlurBitmap(
        nativeHandle: Long,
        input: Bitmap,
        output: Bitmap,
        radius: Int,
        restriction: Range2d?,
    )

    fun blur(inputBitmap: Bitmap, radius: Int = 5, restriction: Range2d? = null): Bitmap? {
        if (!BitmapUtils.isBitmapValid(inputBitmap)) return null
        // Valid radii are 1 through 25; for example, 0 or 26 returns null.
        if (radius !in 1 until 26) return null
        if (!BitmapUtils.isSizeValid(inputBitmap.width, inputBitmap.height, restriction)) return null

        val outputBitmap = BitmapUtils.createOutputBitmap(inputBitmap)
        nativeBlurBitmap(nativeHandle, inputBitmap, outputBitmap, radius, restriction)
        return outputBitmap
    }

}
