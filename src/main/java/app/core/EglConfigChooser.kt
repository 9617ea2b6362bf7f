/*
 * Chooses an EGL frame-buffer configuration for a GLSurfaceView. The attribute spec built at
 * construction asks EGL for configs with at least the requested sizes. chooseConfig first queries
 * how many configs match, then reads them, then scans for one whose red, green, blue and alpha
 * sizes match exactly and whose depth and stencil are at least the requested sizes. Each failing
 * step throws IllegalArgumentException.
 */
package app.core

import android.opengl.EGL14
import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay

class EglConfigChooser(
    private val redSize: Int = 8,
    private val greenSize: Int = 8,
    private val blueSize: Int = 8,
    private val alphaSize: Int = 0,
    private val depthSize: Int = 0,
    private val stencilSize: Int = 0,
    version: Int = 2
) : GLSurfaceView.EGLConfigChooser {

    /**
     * EGL_NONE-terminated key/value pairs; with version 2 a renderable-type pair is appended to
     * restrict matches to OpenGL ES 2 configs.
     */
    private val configSpec: IntArray = filterConfigSpec(
        intArrayOf(
            EGL10.EGL_RED_SIZE, redSize,
            EGL10.EGL_GREEN_SIZE, greenSize,
            EGL10.EGL_BLUE_SIZE, blueSize,
            EGL10.EGL_ALPHA_SIZE, alphaSize,
            EGL10.EGL_DEPTH_SIZE, depthSize,
            EGL10.EGL_STENCIL_SIZE, stencilSize,
            EGL10.EGL_NONE
        ), version
    )

    private fun findMatchingConfig(
        egl: EGL10,
        display: EGLDisplay?,
        configs: Array<EGLConfig?>
    ): EGLConfig? {
        // Returns the first acceptable config in the order EGL listed them, or null if none fits.
        for (config in configs) {
            val d = getAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0)
            val s = getAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0)
            // Depth and stencil may exceed the request, but colour sizes must be equal: with the
            // defaults 8/8/8/0, a config with alpha 8 is skipped. Attributes that cannot be read
            // count as 0.
            if ((d >= depthSize) && (s >= stencilSize)) {
                val r = getAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0)
                val g = getAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0)
                val b = getAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0)
                val a = getAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0)
                if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                    return config
                }
            }
        }
        return null
    }

    private fun filterConfigSpec(configSpec: IntArray, version: Int): IntArray {
        if (version != 2) {
            return configSpec
        }
        val len = configSpec.size
        val newConfigSpec = IntArray(len + 2)
        // Copies all but the trailing EGL_NONE, then writes the new pair and a fresh terminator:
        // the 13-entry spec becomes 15 entries, with the pair at indices 12 and 13 and EGL_NONE at
        // 14.
        System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1)
        newConfigSpec[len - 1] = EGL10.EGL_RENDERABLE_TYPE
        newConfigSpec[len] = EGL14.EGL_OPENGL_ES2_BIT
        newConfigSpec[len + 1] = EGL10.EGL_NONE
        return newConfigSpec
    }

    override fun chooseConfig(egl: EGL10, display: EGLDisplay?): EGLConfig {
        // Get the number of minimally matching EGL configurations
        val num_config = IntArray(1)
        // With a null array, this call only reports the number of matching configs in num_config.
        val success = egl.eglChooseConfig(display, configSpec, null, 0, num_config)
        if (!success) {
            throw IllegalArgumentException("eglChooseConfig failed")
        }
        val numConfigs = num_config[0]
        if (numConfigs <= 0) {
            throw IllegalArgumentException("No configs match configSpec")
        }

        // Allocate then read the array of minimally matching EGL configs
        val configs = arrayOfNulls<EGLConfig>(
            numConfigs
        )
        // Second pass fills the array sized from the count just read.
        val success2 = egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config)
        if (!success2) {
            throw IllegalArgumentException("eglChooseConfig#2 failed")
        }

        // Select an EGL configuration that matches closely the requirements
        val config = findMatchingConfig(egl, display, configs)
            ?: throw IllegalArgumentException("No config chosen")
        return config
    }

    private fun getAttrib(
        egl: EGL10, display: EGLDisplay?, config: EGLConfig?, attribute: Int, defValue: Int
    ): Int {
        val value = IntArray(1)
        // Falls back to defValue when EGL cannot report the attribute.
        return if (egl.eglGetConfigAttrib(display, config, attribute, value)) value[0] else defValue
    }
}
