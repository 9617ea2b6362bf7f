/*
 * Creates and destroys the EGL contexts a GLSurfaceView renders with, asking for an OpenGL ES 2
 * client version.
 */
package app.core

import android.opengl.GLSurfaceView
import android.util.Log
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay

internal class EglContextFactory : GLSurfaceView.EGLContextFactory {
    /**
     * The attribute list is key-value pairs closed by EGL_NONE, and the context shares nothing
     * with any other context.
     */
    override fun createContext(egl: EGL10, display: EGLDisplay?, eglConfig: EGLConfig?): EGLContext =
        egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, intArrayOf(EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE))

    override fun destroyContext(egl: EGL10, display: EGLDisplay?, context: EGLContext?) {
        if (!egl.eglDestroyContext(display, context)) {
            val error = egl.eglGetError()
            // A failed destroy is logged with its EGL error code and then thrown, never ignored.
            Log.e("EGLContextFactory", "display:$display, context:$context, error:$error")
            throw RuntimeException("egl destroy context error:$error")
        }
    }

    companion object {
        private const val EGL_CONTEXT_CLIENT_VERSION = 0x3098
    }
}
