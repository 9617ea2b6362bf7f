/*
 * Wraps a SurfaceTexture on the given GL texture name and registers itself as its frame listener.
 * Each frame event is passed on, with the wrapped texture, to the listener given in setListener;
 * events before that are dropped. The target is the external OES one such textures need.
 */
package app.core

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext

class SurfaceTextureHolder(textureName: Int) : SurfaceTexture.OnFrameAvailableListener {
    val surfaceTexture: SurfaceTexture = SurfaceTexture(textureName)

    private var listener: SurfaceTexture.OnFrameAvailableListener? = null

    init {
        surfaceTexture.setOnFrameAvailableListener(this)
    }

    fun textureTarget(): Int {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES
    }

    fun updateTexImage() {
        surfaceTexture.updateTexImage()
    }

    /**
     * mtx needs 16 entries; SurfaceTexture fills it with a 4x4 matrix.
     */
    fun readTransformMatrix(mtx: FloatArray) {
        surfaceTexture.getTransformMatrix(mtx)
    }

    fun release() {
        surfaceTexture.release()
    }

    fun setListener(listener: SurfaceTexture.OnFrameAvailableListener) {
        this.listener = listener
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        listener?.onFrameAvailable(this.surfaceTexture)
    }
}
