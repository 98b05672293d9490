/*
 * Draws a WebRTC video frame (OES, RGB or YUV textures) as one full-viewport quad through a shader
 * program assembled from raw resources, with rounded corners on the left and/or right edge. Each
 * draw method first calls prepareShader and then drawTextures. prepareShader builds a new program
 * only when the frame type differs from the last one drawn, and it caches the uniform and
 * attribute locations for that program. The corner flags are read on every prepare, so a change
 * applies from the next frame. release() drops the program, so the next draw rebuilds it.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.view

import am.webrtc.GlShader
import am.webrtc.GlUtil
import am.webrtc.RendererCommon
import android.content.Context
import android.opengl.GLES11Ext
import android.opengl.GLES20
import kotlin.io.readText
import net.intermedia.mobile_callscape.R

class GlRoundRectDrawer(
    private val context: Context,
    private val cornerRadius: Float,
    var cornersLeft: Boolean,
    var cornersRight: Boolean
) : RendererCommon.GlDrawer {
    /**
     * Picks which sampling snippet is spliced into the fragment shader and how many texture units
     * are bound.
     */
    private enum class ShaderType { OES, RGB, YUV }

    private companion object {
        /**
         * Clip-space quad corners in triangle-strip order: bottom-left, bottom-right, top-left,
         * top-right. The companion object shares this buffer across all instances.
         */
        private val vertexBuffer = GlUtil.createFloatBuffer(
            floatArrayOf(
                -1.0f, -1.0f,
                1.0f, -1.0f,
                -1.0f, 1.0f,
                1.0f, 1.0f,
            )
        )

        /**
         * One texture coordinate per vertex, in the same order, so (0,0) maps to the bottom-left
         * corner.
         */
        private val texCoordBuffer = GlUtil.createFloatBuffer(
            floatArrayOf(
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
            )
        )

        private fun drawTextures(
            x: Int,
            y: Int,
            width: Int,
            height: Int,
            target: Int,
            textureIds: IntArray
        ) {
            // Texture unit i gets textureIds[i]; for YUV, units 0, 1 and 2 match the y_tex, u_tex
            // and v_tex samplers set in prepareShader.
            textureIds.forEachIndexed { index, textureId ->
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index)
                GLES20.glBindTexture(target, textureId)
            }

            GLES20.glViewport(x, y, width, height)
            // The four strip vertices form two triangles that cover the whole viewport.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

            // Unbinds every unit used above, so no texture stays bound after the draw.
            textureIds.forEachIndexed { index, _ ->
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index)
                GLES20.glBindTexture(target, 0)
            }
        }

        private fun readRawResource(context: Context, id: Int): String {
            // use() closes the stream even if reading throws.
            return context.resources.openRawResource(id).bufferedReader().use { it.readText() }
        }
    }

    /**
     * Null means no program is built yet; prepareShader compares against it to decide whether to
     * rebuild.
     */
    private var shaderType: ShaderType? = null
    private var shader: GlShader? = null
    /**
     * These handles are valid only for the current shader and are refreshed whenever it is
     * rebuilt.
     */
    private var positionHandle = 0
    private var texCoordHandle = 0
    private var texMatrixLocation = 0
    private var frameSizeLocation = 0
    private var cornersPosLocation = 0
    private var cornerRadiusLocation = 0

    private fun prepareShader(
        shaderType: ShaderType,
        texMatrix: FloatArray,
        frameWidth: Int,
        frameHeight: Int
    ) {
        // When the type matches, the cached program is reused. Alternating frame types, for
        // example OES then YUV, forces a full rebuild on every switch.
        if (shaderType == this.shaderType) {
            this.shader?.useProgram()
        } else {
            release()

            val vertexShader = readRawResource(context, R.raw.shader_rounded_frame_v)
            // The base fragment source has its placeholder line replaced with the sampling code
            // for this type.
            val fragmentShader = readRawResource(context, R.raw.shader_rounded_frame_f_base).replace(
                "#shader_type_specific_functions",
                readRawResource(
                    context, when (shaderType) {
                        ShaderType.OES -> R.raw.sample_frame_oes
                        ShaderType.RGB -> R.raw.sample_frame_rgb
                        ShaderType.YUV -> R.raw.sample_frame_yuv
                    }
                )
            ).let { fragmentShader ->
                // "#extension" directives must come first in the shader source.
                val newFragmentShader = StringBuilder()

                // An #extension line coming from the spliced snippet is moved to the front. Each
                // such line is inserted at index 0, so several of them end up in reverse order.
                fragmentShader.lines().forEach { line ->
                    if (line.startsWith("#extension")) {
                        newFragmentShader.insert(0, "$line\n")
                    } else {
                        newFragmentShader.append("$line\n")
                    }
                }

                newFragmentShader.toString()
            }

            val shader = GlShader(
                vertexShader,
                fragmentShader
            )
            // The shader is stored before uniform setup, so release() can still free it later.
            this.shader = shader
            this.shaderType = shaderType

            // Initialize fragment shader uniform values.
            shader.useProgram()
            // Sampler-to-unit bindings are fixed for each program, so they are set only once, at
            // build time.
            if (shaderType == ShaderType.YUV) {
                GLES20.glUniform1i(shader.getUniformLocation("y_tex"), 0)
                GLES20.glUniform1i(shader.getUniformLocation("u_tex"), 1)
                GLES20.glUniform1i(shader.getUniformLocation("v_tex"), 2)
            } else {
                // Initialize rgb or oes palette
                GLES20.glUniform1i(shader.getUniformLocation("tex"), 0)
            }
            GlUtil.checkNoGLES2Error("Create shader")

            frameSizeLocation = shader.getUniformLocation("frame_size")
            cornersPosLocation = shader.getUniformLocation("corners_pos")
            cornerRadiusLocation = shader.getUniformLocation("corner_radius")
            texMatrixLocation = shader.getUniformLocation("tex_mat")
            positionHandle = shader.getAttribLocation("in_pos")
            texCoordHandle = shader.getAttribLocation("in_tc")
        }

        // Attributes and uniforms are set on every call because texMatrix, size and corner flags
        // can change from frame to frame.
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(texCoordHandle)
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)

        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0)
        // The draw methods pass the viewport size here, so a 640x360 viewport gives (640.0,
        // 360.0).
        GLES20.glUniform2f(frameSizeLocation, frameWidth.toFloat(), frameHeight.toFloat())
        // The flags are encoded as 0/1 floats; left corners only gives (1.0, 0.0).
        GLES20.glUniform2f(cornersPosLocation, if (cornersLeft) 1.0f else 0.0f, if (cornersRight) 1.0f else 0.0f)
        GLES20.glUniform1f(cornerRadiusLocation, cornerRadius)
        GlUtil.checkNoGLES2Error("Prepare shader")
    }

    override fun drawOes(
        oesTextureId: Int,
        texMatrix: FloatArray,
        frameWidth: Int,
        frameHeight: Int,
        viewportX: Int,
        viewportY: Int,
        viewportWidth: Int,
        viewportHeight: Int
    ) {
        // frameWidth and frameHeight are unused; only the viewport size reaches the shader.
        prepareShader(ShaderType.OES, texMatrix, viewportWidth, viewportHeight)
        drawTextures(
            viewportX,
            viewportY,
            viewportWidth,
            viewportHeight,
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            intArrayOf(oesTextureId)
        )
    }

    override fun drawRgb(
        textureId: Int,
        texMatrix: FloatArray,
        frameWidth: Int,
        frameHeight: Int,
        viewportX: Int,
        viewportY: Int,
        viewportWidth: Int,
        viewportHeight: Int
    ) {
        prepareShader(ShaderType.RGB, texMatrix, viewportWidth, viewportHeight)
        drawTextures(
            viewportX,
            viewportY,
            viewportWidth,
            viewportHeight,
            GLES20.GL_TEXTURE_2D,
            intArrayOf(textureId)
        )
    }

    override fun drawYuv(
        yuvTextures: IntArray,
        texMatrix: FloatArray,
        frameWidth: Int,
        frameHeight: Int,
        viewportX: Int,
        viewportY: Int,
        viewportWidth: Int,
        viewportHeight: Int
    ) {
        prepareShader(ShaderType.YUV, texMatrix, viewportWidth, viewportHeight)
        // yuvTextures is bound in array order to units 0, 1 and 2.
        drawTextures(viewportX, viewportY, viewportWidth, viewportHeight, GLES20.GL_TEXTURE_2D, yuvTextures)
    }

    override fun release() {
        // When no program exists, this only resets the fields.
        shader?.release()
        shader = null
        shaderType = null
    }
}
