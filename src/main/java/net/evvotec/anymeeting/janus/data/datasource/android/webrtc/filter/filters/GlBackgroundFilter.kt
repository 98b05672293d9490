/*
 * Replaces the background of camera frames with a fixed picture, drawing the camera image over it
 * through a segmentation alpha mask into an offscreen GL texture. The picture is decoded once at
 * construction: from the app's files directory for IMAGE filters, or from the bundled assets for
 * BACKGROUND filters; any other type leaves it null. Each applyFilter call recomputes the frame
 * and background matrices only when the frame's size or rotation changes. It then sizes and clears
 * frameBuffer, prepares the shader, uploads the mask and background, and draws the frame. All GL
 * calls, release included, need the GL context current on the calling thread.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters

import am.webrtc.RendererCommon
import am.webrtc.TextureBufferImpl
import am.webrtc.VideoFrame
import am.webrtc.YuvConverter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.opengl.GLES20
import android.os.Handler
import android.util.Size

import com.squareup.picasso.Picasso

import java.io.File

import kotlin.math.max

import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.gl.GlTextureFrameBufferImpl
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.gl.GlTextureMaskDrawer
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.segmentation.SegmentationResult
import net.evvotec.anymeeting.janus.data.model.settings.FilterType
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter

internal class GlBackgroundFilter(
    appContext: Context,
    private val videoFilter: VideoFilter,
    private var mirrored: Boolean,
    private val frameBuffer: GlTextureFrameBufferImpl
) : ITextureFilter {

    /**
     * Cached 4x4 float matrices kept across frames: maskMatrix places the background bitmap and
     * frameMatrix places the camera texture.
     */
    private var maskMatrix: FloatArray? = null
    private var frameMatrix: FloatArray? = null

    private val maskDrawer = GlTextureMaskDrawer()
    private val yuvConverter = YuvConverter()
    /**
     * Decoded synchronously with Picasso's blocking get(). Any failure, such as a missing file,
     * yields null, and the filter then draws without a background picture.
     */
    private val backgroundBitmap: Bitmap? = when (videoFilter.type) {
        FilterType.IMAGE -> {
            val resource = videoFilter.resource
            if (resource != null) {
                runCatching {
                    val backgroundFile = File(appContext.filesDir, resource)
                    // Clear any cached copy before loading the file
                    Picasso.get().invalidate(Uri.fromFile(backgroundFile))
                    Picasso.get().load(Uri.fromFile(backgroundFile)).get()
                }.getOrNull()
            } else {
                null
            }
        }
        FilterType.BACKGROUND -> {
            val resource = videoFilter.resource
            if (resource != null) {
                runCatching {
                    Picasso.get().load("file:///android_asset/${resource}").get()
                }.getOrNull()
            } else {
                null
            }
        }
        else -> null
    }

    /**
     * These sentinels never match a real frame, so the first frame computes both matrices.
     * lastSize is written only inside the bitmap block below.
     */
    private var lastSize: Size = Size(-1, -1)
    private var lastRotation: Int = -1

    override fun applyFilter(inputFrame: VideoFrame, mask: SegmentationResult?, handler: Handler?): VideoFrame? {

        // Without a handler the output TextureBufferImpl cannot be built, so no frame is produced.
        if (handler == null) {
            return null
        }

        val buffer = inputFrame.buffer

        if (buffer is VideoFrame.TextureBuffer) {
            if (inputFrame.rotatedWidth != lastSize.width || inputFrame.rotatedHeight != lastSize.height ||
                inputFrame.rotation != lastRotation) {
                lastRotation = inputFrame.rotation
                // Rotates the buffer's own transform about the texture centre so the drawn frame
                // is upright. The result is cached and reused for later frames until the rotated
                // size or rotation changes.
                buffer.transformMatrix.preRotate(inputFrame.rotation.toFloat(), 0.5f, 0.5f)
                frameMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(buffer.transformMatrix)
            }
        }

        backgroundBitmap?.run {
            if (maskMatrix == null || inputFrame.rotatedWidth != lastSize.width || inputFrame.rotatedHeight != lastSize.height) {
                lastSize = Size(inputFrame.rotatedWidth, inputFrame.rotatedHeight)
                val maskTransformMatrix = Matrix()

                // The negative height scale flips the bitmap vertically.
                var matrixMaskScaleW = inputFrame.rotatedWidth.toFloat() / this.width
                var matrixScaleH = -inputFrame.rotatedHeight.toFloat() / this.height

                // For example, a 1280x720 frame over a 640x480 bitmap gives ratios 2 and 1.5. Both
                // frame dimensions are larger, so dividing by 2 yields scales 1.0 and -0.75.
                // Otherwise the raw ratios are kept.
                if (inputFrame.rotatedWidth > width && inputFrame.rotatedHeight > height) {
                    val maxScale = max(
                        inputFrame.rotatedWidth.toFloat() / this.width,
                        inputFrame.rotatedHeight.toFloat() / this.height
                    )

                    matrixMaskScaleW /= maxScale
                    matrixScaleH /= maxScale
                }

                // Flips the background horizontally so it matches a mirrored camera image.
                if (mirrored) {
                    matrixMaskScaleW *= -1
                }

                // Scaling about (0.5, 0.5) keeps the texture centre fixed.
                maskTransformMatrix.setScale(matrixMaskScaleW, matrixScaleH, 0.5f, 0.5f)

                maskMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(maskTransformMatrix)
            }
        }

        // The offscreen target always matches the rotated frame size and is cleared before each
        // draw.
        frameBuffer.setSize(inputFrame.rotatedWidth, inputFrame.rotatedHeight)
        frameBuffer.bindAndClear()

        maskDrawer.prepareShader(inputFrame.rotatedWidth, inputFrame.rotatedHeight)

        mask?.run {
            // A null or empty mask array skips the upload.
            if (this.mask?.isNotEmpty() == true) {
                maskDrawer.uploadAlphaMask(this.mask, this.width, this.height)
            }
        }


        backgroundBitmap?.run {
            // Passes the cached maskMatrix, which the block above has set whenever a bitmap
            // exists.
            maskDrawer.uploadBackground(backgroundBitmap, maskMatrix)
        }

        // The camera frame is drawn last, on top of the uploaded background.
        maskDrawer.drawCameraFrame(inputFrame, frameMatrix)


        // Wraps frameBuffer's texture as RGB with an identity transform and rotation 0, since
        // rotation was already applied while drawing. The empty release callback leaves the
        // texture with frameBuffer.
        return VideoFrame(TextureBufferImpl(
            inputFrame.rotatedWidth,
            inputFrame.rotatedHeight,
            VideoFrame.TextureBuffer.Type.RGB,
            frameBuffer.texture,
            Matrix(),
            handler,
            yuvConverter
        ) { }, 0 /* rotation */, inputFrame.timestampNs)

    }

    override fun getType(): VideoFilter = videoFilter

    /**
     * Must run on the GL thread. Deletes both drawer textures and zeroes their ids; frameBuffer
     * itself is not released here.
     */
    override fun release() {
        maskDrawer.shader?.release()
        maskDrawer.shader = null
        GLES20.glDeleteTextures(2, intArrayOf(maskDrawer.alphaTextureId, maskDrawer.backgroundTextureId), 0)
        maskDrawer.alphaTextureId = 0
        maskDrawer.backgroundTextureId = 0
        yuvConverter.release()
    }
}
