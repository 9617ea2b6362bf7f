/*
 * Owns one offscreen framebuffer so that drawing lands in a texture. The framebuffer has an RGBA
 * texture as its color attachment and a 16-bit depth renderbuffer. initFramebuffer must run on a
 * thread with a current GL context. It checks the size against driver limits, deletes objects left
 * from an earlier call, builds the new ones and restores the bindings that were active before.
 * bindFramebuffer then sends later drawing into the texture whose id is held in textureId.
 */
package app.core

import android.opengl.GLES20.*

// 帧缓冲区助手类，用于管理 OpenGL ES 帧缓冲区对象（FBO）的创建、绑定和销毁
class FramebufferHelper {
    // 帧缓冲区的宽度和高度
    var width=0
    // Set from the arguments of initFramebuffer before any GL object is created.
    var height=0

    // All three ids are 0 until initFramebuffer creates the objects, and they go back to 0 on
    // release; 0 is the name GL reserves for no object.
    var framebufferId = 0 // 帧缓冲区ID
    var textureId = 0     // 纹理ID
    var renderbufferId = 0 // 渲染缓冲区ID

    // Filters of the bound texture; edges clamp, as ES 2.0 needs for a texture whose size is no power of two.
    private fun setTexParameters(target: Int, minFilter: Int, magFilter: Int) {
        glTexParameteri(target, GL_TEXTURE_MIN_FILTER, minFilter)
        glTexParameteri(target, GL_TEXTURE_MAG_FILTER, magFilter)
        glTexParameteri(target, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
        glTexParameteri(target, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
    }

    // 释放 OpenGL 资源
    private fun releaseGlObjects() {
        // The glDelete calls silently ignore the name 0, so this release is harmless before the
        // first init.
        val textures = intArrayOf(this.textureId)
        // 删除纹理
        glDeleteTextures(1, textures, 0)
        this.textureId = 0
        val renderbuffers = intArrayOf(renderbufferId)
        // 删除渲染缓冲区
        glDeleteRenderbuffers(1, renderbuffers, 0)
        renderbufferId = 0
        val framebuffers = intArrayOf(framebufferId)
        // 删除帧缓冲区
        glDeleteFramebuffers(1, framebuffers, 0)
        framebufferId = 0
    }

    fun initFramebuffer(width: Int, height: Int) {
        // 检查最大纹理大小
        val maxSize = IntArray(1)
        // 获取最大纹理大小
        glGetIntegerv(GL_MAX_TEXTURE_SIZE, maxSize, 0)
        // 检查纹理大小是否超过最大限制
        if (width > maxSize[0] || height > maxSize[0]) {
            // Example: with a limit of 4096, a 5000x2000 request fails here before any GL object
            // is touched.
            throw IllegalArgumentException("GL_MAX_TEXTURE_SIZE " + maxSize[0])
        }
        // 检查最大渲染缓冲区大小
        glGetIntegerv(GL_MAX_RENDERBUFFER_SIZE, maxSize, 0)
        if (width > maxSize[0] || height > maxSize[0]) {
            throw IllegalArgumentException("GL_MAX_RENDERBUFFER_SIZE " + maxSize[0])
        } else {
            // 保存当前绑定状态
            glGetIntegerv(GL_FRAMEBUFFER_BINDING, maxSize, 0)
            // One single-element array serves as scratch for every query and every generated name,
            // so each value is copied out before the next call overwrites it.
            val previousFBO = maxSize[0]
            glGetIntegerv(GL_RENDERBUFFER_BINDING, maxSize, 0)
            val previousRenderbuffer = maxSize[0]
            glGetIntegerv(GL_TEXTURE_BINDING_2D, maxSize, 0)
            val previousTexture = maxSize[0]
            // 释放旧的 OpenGL 资源
            this.releaseGlObjects()

            // Any failure during creation deletes the partial objects and zeroes the ids before
            // the exception is rethrown.
            try {
                // 设置新的尺寸
                this.width = width
                this.height = height

                // 创建并绑定帧缓冲区
                glGenFramebuffers(1, maxSize, 0)
                this.framebufferId = maxSize[0]
                glBindFramebuffer(GL_FRAMEBUFFER, this.framebufferId)

                // 创建并配置渲染缓冲区
                glGenRenderbuffers(1, maxSize, 0)
                this.renderbufferId = maxSize[0]
                glBindRenderbuffer(GL_RENDERBUFFER, this.renderbufferId)
                // Depth storage costs 2 bytes per pixel, so 1920x1080 takes about 4.1 MB; the
                // color texture below takes 4 bytes per pixel, about 8.3 MB.
                glRenderbufferStorage(
                    GL_RENDERBUFFER,
                    GL_DEPTH_COMPONENT16,
                    width,
                    height
                )
                glFramebufferRenderbuffer(
                    GL_FRAMEBUFFER,
                    GL_DEPTH_ATTACHMENT,
                    GL_RENDERBUFFER,
                    this.renderbufferId
                )
                // 创建并配置纹理
                glGenTextures(1, maxSize, 0)
                this.textureId = maxSize[0]
                glBindTexture(GL_TEXTURE_2D, this.textureId)
                setTexParameters(GL_TEXTURE_2D, GL_LINEAR, GL_NEAREST)
                // Null data allocates the texture's storage without uploading pixels, so its
                // contents start undefined.
                glTexImage2D(
                    GL_TEXTURE_2D,
                    0,
                    GL_RGBA,
                    width,
                    height,
                    0,
                    GL_RGBA,
                    GL_UNSIGNED_BYTE,
                    null
                )
                glFramebufferTexture2D(
                    GL_FRAMEBUFFER,
                    GL_COLOR_ATTACHMENT0,
                    GL_TEXTURE_2D,
                    this.textureId,
                    0
                )
                // Completeness is checked only after both attachments are in place; a driver that
                // rejects the combination ends in the catch below.
                val status = glCheckFramebufferStatus(GL_FRAMEBUFFER)
                if (status != GL_FRAMEBUFFER_COMPLETE) {
                    throw RuntimeException("Failed to initialize framebuffer object, status:$status")
                }
            } catch (e: Throwable) {
                releaseGlObjects()
                throw e
            }

            // Restoring the earlier bindings leaves the caller's GL state as it was after a
            // successful init.
            glBindFramebuffer(GL_FRAMEBUFFER, previousFBO)
            glBindRenderbuffer(GL_RENDERBUFFER, previousRenderbuffer)
            glBindTexture(GL_TEXTURE_2D, previousTexture)
        }
    }

    // Before initFramebuffer has run, the id is 0, so this binds the default framebuffer instead.
    fun bindFramebuffer() {
        glBindFramebuffer(GL_FRAMEBUFFER, framebufferId)
    }
}
