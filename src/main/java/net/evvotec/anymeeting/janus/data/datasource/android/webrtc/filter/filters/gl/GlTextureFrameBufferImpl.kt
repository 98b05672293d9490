/*
 * Owns one RGBA texture and the framebuffer it is attached to, so that drawing can be redirected
 * into a texture and read back. setSize creates both GL objects when they do not yet exist,
 * reallocates the texture storage only when the size changes, and checks that the framebuffer is
 * complete. bindAndClear then binds the framebuffer and clears it, so later draw calls land in the
 * texture, and release deletes both objects. Call setSize before bindAndClear, because until then
 * the framebuffer name is 0, which binds the default framebuffer. Every call needs the owning GL
 * context to be current on the calling thread.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.gl

import am.webrtc.GlUtil

import android.opengl.GLES20

internal class GlTextureFrameBufferImpl {

    /**
     * GL name of the framebuffer; 0 means it has not been created yet or has been released.
     */
    private var framebuffer = 0
    var texture = 0
        private set
    var width = 0
        private set
    var height = 0
        private set

    private val format = GLES20.GL_RGBA

    fun bindAndClear() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            texture,
            0
        )
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    fun release() {
        GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
        texture = 0
        GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        framebuffer = 0
        // Zeroing the size makes the next setSize reallocate, even when it is called with the old
        // dimensions.
        width = 0
        height = 0
    }

    fun setSize(width: Int, height: Int) {
        require(width > 0 && height > 0) { "Invalid size: ${width}x$height" }
        // With the same size the storage already matches, so nothing is reallocated; calling
        // setSize(160, 160) on every frame costs one comparison after the first call.
        if (width == this.width && height == this.height) {
            return
        }

        this.width = width
        this.height = height

        if (texture == 0) {
            texture = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D)
        }

        if (framebuffer == 0) {
            val frameBuffers = IntArray(1)
            GLES20.glGenFramebuffers(1, frameBuffers, 0)
            framebuffer = frameBuffers[0]
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        // Passing null allocates uninitialised storage of the new size, and any old contents are
        // discarded.
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D,
            0,
            format,
            width,
            height,
            0,
            format,
            GLES20.GL_UNSIGNED_BYTE,
            null
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_NEAREST
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_NEAREST
        )
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GlUtil.checkNoGLES2Error("GlTextureFrameBuffer setSize")

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            texture,
            0
        )

        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        // Throws IllegalStateException on any status other than complete.
        check(status == GLES20.GL_FRAMEBUFFER_COMPLETE) {
            "Framebuffer not complete, status: $status"
        }

        // Restores the default framebuffer so that setSize leaves no binding behind; bindAndClear
        // binds this framebuffer again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }
}
