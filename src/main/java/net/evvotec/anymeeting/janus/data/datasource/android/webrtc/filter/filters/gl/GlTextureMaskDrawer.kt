/*
 * Composites a camera frame over a background image using a soft segmentation mask, in one
 * full-screen draw. The shader samples the external camera texture on unit 0, an alpha mask on
 * unit 1 and a background bitmap on unit 2. It smooths the mask with B-spline weights and mixes
 * background and camera by the result. prepareShader must run first, because it compiles the
 * program on first use, makes it current and fetches the uniform locations that the other methods
 * write. uploadAlphaMask and uploadBackground then fill units 1 and 2, and drawCameraFrame binds
 * the camera texture and draws into whatever framebuffer and program are current.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.gl

import am.webrtc.GlShader
import am.webrtc.GlUtil
import am.webrtc.RendererCommon
import am.webrtc.VideoFrame

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Build

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

internal class GlTextureMaskDrawer {

    private companion object {
        /**
         * Each input gets its own texture matrix, so camera, mask and background can be flipped or
         * rotated independently while sharing one quad.
         */
        private val vertexShader = """varying vec2 tc;
varying vec2 n_tc;
varying vec2 bg_tc;
attribute vec4 in_pos;
attribute vec4 in_tc;
uniform mat4 tex_mat_bg;
uniform mat4 tex_mat;
uniform mat4 tex_mat_a;
void main() {
  gl_Position = in_pos;
  tc = (tex_mat * in_tc).xy;
  n_tc = (tex_mat_a * in_tc).xy;
  bg_tc = (tex_mat_bg * in_tc).xy;
}"""
        /**
         * The mask alpha is remapped by normaliseAlpha with min 0.5 and mult 2, so a mask value of
         * 0.5 or less gives 0, 0.75 gives 0.5 and 1 gives 1; mix then shows the camera at alpha 1
         * and the background at 0. texInterpolate walks r from 3 (API Q and up) or 1 down to 1,
         * sampling an (r+2) by (r+2) grid at offsets of texel_size/r. That is 25+16+9 = 50 samples
         * on newer devices and 9 otherwise, and the sum is divided by the summed weights.
         */
        private val fragmentShader =
            (
                """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 tc;
            varying vec2 n_tc;
            varying vec2 bg_tc;
            uniform samplerExternalOES tex;
            uniform sampler2D alpha_tex;
            uniform sampler2D bg_tex;
            """ +
                    // B-spline weighted sampling of the alpha texture
                    """
            uniform float f_width;
            uniform float f_height;
            uniform float texel_size;

            float bSpine(float x) {
                float f = x;
                if (f < 0.0) {
                    f = -f;
                }
                if (f >= 0.0 && f <= 1.0) {
                    return (2.0 / 3.0) + 0.5 * f * f * f - f * f;
                } else if (f >= 1.0 && f <= 2.0) {
                    return 1.0 / 6.0 * pow(2.0 - f, 3.0);
                }
                return 0.0;
            }

            float normaliseAlpha(vec4 color, float min, float mult) {
                return clamp((color.a - min) * mult, 0.0, 1.0);
            }

            float texInterpolate(sampler2D texture, vec2 coord, float min, float mult) {
                float nSum = 0.0;
                float nDenom = 0.0;
                float fractX = fract(coord.x * f_width);
                float fractY = fract(coord.y * f_height);

                for (int r = ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 3 else 1}; r >= 1; r--) {
                    for (int m = -1; m <= r; m++) {
                        for (int n = -1; n <= r; n++) {
                            vec4 texData = texture2D(texture, coord + vec2(texel_size / float(r) * float(m), texel_size / float(r) * float(n)));
                            float data = normaliseAlpha(texData, min, mult);
                            float f1 = bSpine(float(m) - fractX);
                            vec4 vecCoef1 = vec4(f1, f1, f1, f1);
                            float f2 = bSpine(-float(n) - fractY);
                            vec4 vecCoef2 = vec4(f2, f2, f2, f2);

                            float coef = (vecCoef1 * vecCoef2).a;
                            nSum = nSum + (data * coef);
                            nDenom = nDenom + coef;
                        }
                    }
                }
                return nSum / nDenom;
            }
        """.trimIndent() +
                    """

            void main() {
                float alpha = texInterpolate(alpha_tex, n_tc, 0.5, 2.0);
                vec4 bgColor = texture2D(bg_tex, bg_tc);
                vec4 texColor = texture2D(tex, tc);
                gl_FragColor = mix(bgColor, texColor, alpha);
            }
        """
                ).trimIndent()

        private val positionBuffer: FloatBuffer
        private val texCoordBuffer: FloatBuffer
        /**
         * A vertical flip about the texture centre, as a 4x4 GL matrix; the camera and background
         * fall back to it when no transform is given, and the mask always uses it.
         */
        private val identityMatrix = Matrix().apply {
            preScale(1f, -1f, 0.5f, 0.5f)
        }.let {
            RendererCommon.convertMatrixFromAndroidGraphicsMatrix(it)
        }

        init {
            // Two triangles in a strip covering clip space from -1 to 1; texCoordBuffer maps the
            // same four corners to 0..1.
            positionBuffer = GlUtil.createFloatBuffer(
                floatArrayOf(
                    -1.0f, -1.0f,
                    1.0f, -1.0f,
                    -1.0f, 1.0f,
                    1.0f, 1.0f,
                )
            )
            texCoordBuffer = GlUtil.createFloatBuffer(
                floatArrayOf(
                    0.0f, 0.0f,
                    1.0f, 0.0f,
                    0.0f, 1.0f,
                    1.0f, 1.0f,
                )
            )
        }
    }

    /**
     * Created by the first prepareShader call and reused after that; null until then.
     */
    var shader: GlShader? = null
    private var posAttribLocation = 0
    private var texCoordAttribLocation = 0

    private var texelSizeLocation = 0
    private var texMatrixLocation = 0
    private var bgTexMatrixLocation = 0
    private var alphaTexMatrixLocation = 0

    /**
     * Texture names are 0 until the first upload creates them, and later uploads reuse the same
     * name.
     */
    var alphaTextureId = 0
    var backgroundTextureId = 0

    /**
     * Expects array to hold width * height values in 0..1, one per texel, which are stored as a
     * single-channel byte texture on unit 1 and left bound there for alpha_tex.
     */
    fun uploadAlphaMask(array: FloatArray, width: Int, height: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        if (alphaTextureId == 0) {
            val textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            alphaTextureId = textures[0]
        }
        // Scale the texel size by 1/input-dimension
        GLES20.glUniform1f(texelSizeLocation, 1f / maxOf(width, height).toFloat())
        // The mask always uses the flip matrix; for a 160x160 mask the texel_size set above is
        // 1/160 = 0.00625.
        GLES20.glUniformMatrix4fv(alphaTexMatrixLocation, 1, false, identityMatrix, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, alphaTextureId)
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST
        )

        // Each float is scaled by 255 and truncated, so 1.0 gives 255, 0.5 gives 127 and 0.0 gives
        // 0.
        val byteBuffer = ByteBuffer.wrap(
            ByteArray(array.size) { index -> (array[index] * 255).toInt().toByte() }
        ).apply {
            order(ByteOrder.nativeOrder())
            position(0)
        }
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D,
            0,
            GLES20.GL_ALPHA,
            width,
            height,
            0,
            GLES20.GL_ALPHA,
            GLES20.GL_UNSIGNED_BYTE,
            byteBuffer
        )

        GlUtil.checkNoGLES2Error("load alpha texture")
    }

    /**
     * Sets the background matrix, defaulting to the flip, then uploads the bitmap to unit 2 and
     * leaves it bound there for the bg_tex sampler.
     */
    fun uploadBackground(bitmap: Bitmap, transformMatrix: FloatArray?) {
        GLES20.glUniformMatrix4fv(
            bgTexMatrixLocation,
            1,
            false,
            transformMatrix ?: identityMatrix,
            0
        )
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        if (backgroundTextureId == 0) {
            val textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            backgroundTextureId = textures[0]
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTextureId)
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST
        )

        // The whole bitmap is re-uploaded on every call, with its size and format taken from the
        // bitmap.
        GLUtils.texImage2D(
            GLES20.GL_TEXTURE_2D,
            0,
            bitmap,
            0
        )

        GlUtil.checkNoGLES2Error("load background texture")
    }

    /**
     * Only texture-backed frames are drawn; any other buffer type returns without drawing.
     */
    fun drawCameraFrame(frame: VideoFrame, transformMatrix: FloatArray?) {
        val buffer = frame.buffer as? VideoFrame.TextureBuffer ?: return

        GLES20.glUniformMatrix4fv(
            texMatrixLocation,
            1,
            false,
            transformMatrix ?: identityMatrix,
            0
        )

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, buffer.textureId)
        // The output fills a rotatedWidth by rotatedHeight region starting at the origin of the
        // bound target.
        GLES20.glViewport(
            0,
            0,
            frame.rotatedWidth,
            frame.rotatedHeight
        )
        // Four vertices in a strip draw the full-screen quad that prepareShader pointed the
        // attributes at.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Unbinds only the camera texture; the mask and background stay bound on units 1 and 2.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)

        GlUtil.checkNoGLES2Error("load camera texture")
    }

    fun prepareShader(width: Int, height: Int) {
        // The local copy lets the smart cast to non-null work on the mutable property.
        var shader = shader
        if (shader == null) {
            shader = GlShader(vertexShader, fragmentShader)
            this.shader = shader

            shader.useProgram()

            // Ties each sampler to a fixed texture unit once, matching the units that the upload
            // and draw methods activate.
            val uniformsToValues = listOf(
                shader.getUniformLocation("tex") to 0,
                shader.getUniformLocation("alpha_tex") to 1,
                shader.getUniformLocation("bg_tex") to 2,
            )

            uniformsToValues.forEach { (uniform, value) ->
                GLES20.glUniform1i(uniform, value)
            }

            // f_width and f_height are set only when the program is created; later calls with
            // another size do not update them.
            GLES20.glUniform1f(shader.getUniformLocation("f_width"), width.toFloat())
            GLES20.glUniform1f(shader.getUniformLocation("f_height"), height.toFloat())

            texelSizeLocation = shader.getUniformLocation("texel_size")
            bgTexMatrixLocation = shader.getUniformLocation("tex_mat_bg")
            texMatrixLocation = shader.getUniformLocation("tex_mat")
            alphaTexMatrixLocation = shader.getUniformLocation("tex_mat_a")

            posAttribLocation = shader.getAttribLocation("in_pos")
            texCoordAttribLocation = shader.getAttribLocation("in_tc")

            GlUtil.checkNoGLES2Error("Create shader")
        }

        // Runs on every call, because the uniform writes in the other methods go to whichever
        // program is current.
        shader.useProgram()

        // Attribute arrays are re-pointed on each call because that state belongs to the context,
        // not to the program.
        GLES20.glEnableVertexAttribArray(posAttribLocation)
        GLES20.glVertexAttribPointer(
            /* index = */ posAttribLocation,
            /* size = */ 2,
            /* type = */ GLES20.GL_FLOAT,
            /* normalized = */ false,
            /* stride = */ 0,
            /* ptr = */ positionBuffer,
        )

        GLES20.glEnableVertexAttribArray(texCoordAttribLocation)
        GLES20.glVertexAttribPointer(
            /* index = */ texCoordAttribLocation,
            /* size = */ 2,
            /* type = */ GLES20.GL_FLOAT,
            /* normalized = */ false,
            /* stride = */ 0,
            /* ptr = */ texCoordBuffer,
        )

        GlUtil.checkNoGLES2Error("Prepare shader")
    }
}
