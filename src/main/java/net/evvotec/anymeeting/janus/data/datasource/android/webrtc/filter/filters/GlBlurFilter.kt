/*
 * Blurs the background behind a person in camera frames. The segmentation bitmap is blurred on the
 * CPU with a RenderScript intrinsic and uploaded as the background, and the camera frame is drawn
 * over it through the alpha mask into an offscreen GL texture. RenderScript allocations are kept
 * between calls and rebuilt only when the bitmap's byte size changes. Frames lacking a mask or
 * handler yield null. Release frees the GL objects, the converter and all RenderScript objects,
 * and needs the GL context current.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters

import am.webrtc.RendererCommon
import am.webrtc.TextureBufferImpl
import am.webrtc.VideoFrame
import am.webrtc.YuvConverter

import android.content.Context
import android.graphics.Matrix
import android.opengl.GLES20
import android.os.Handler
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Size

import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.gl.GlTextureFrameBufferImpl
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.gl.GlTextureMaskDrawer
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.segmentation.SegmentationResult
import net.evvotec.anymeeting.janus.data.model.settings.FilterType
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter

internal class GlBlurFilter(context: Context, private val frameBuffer: GlTextureFrameBufferImpl) : ITextureFilter {

    private val renderScript: RenderScript = RenderScript.create(context)

    private var inputAllocation: Allocation? = null
    private var outputAllocation: Allocation? = null
    /**
     * The element has four 8-bit channels per pixel, so blurred bitmaps must use four bytes per
     * pixel. The radius is 12 pixels; ScriptIntrinsicBlur accepts at most 25.
     */
    private val blurScript: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        .apply {
            val radius = 12f
            setRadius(radius)
        }

    private var frameMatrix: FloatArray? = null
    private val maskDrawer = GlTextureMaskDrawer()
    private val yuvConverter = YuvConverter()
    /**
     * Never reassigned, so its -1 sizes never match a real frame, and the frame matrix is
     * recomputed for every texture frame.
     */
    private val lastSize: Size = Size(-1, -1)

    override fun applyFilter(inputFrame: VideoFrame, mask: SegmentationResult?, handler: Handler?): VideoFrame? {

        if ((mask == null) || (handler == null) || mask.mask.isEmpty()) {
            // Nothing to apply: no mask to process or handler for the camera is missing
            return null
        }

        val buffer = inputFrame.buffer

        if (buffer is VideoFrame.TextureBuffer) {
            if (inputFrame.rotatedWidth != lastSize.width || inputFrame.rotatedHeight != lastSize.height) {
                // Rotates the buffer transform about the centre so the drawing is upright.
                // Non-texture buffers keep the previous frameMatrix, which is null before the
                // first texture frame.
                buffer.transformMatrix.preRotate(inputFrame.rotation.toFloat(), 0.5f, 0.5f)
                frameMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(buffer.transformMatrix)
            }
        }

        val bitmap = mask.bitmap

        // On the first call inputAllocation is null, so null differs from byteCount and both
        // allocations are created. A later size change, such as a new resolution, destroys and
        // recreates them, while an equal size just copies the pixels in.
        if (inputAllocation?.bytesSize != bitmap.byteCount) {
            inputAllocation?.destroy()
            outputAllocation?.destroy()
            inputAllocation = Allocation.createFromBitmap(renderScript, bitmap)
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation?.type)
        } else {
            inputAllocation?.copyFrom(bitmap)
        }

        val input = inputAllocation!!
        val output = outputAllocation!!
        blurScript.setInput(input)
        blurScript.forEach(output)
        // Writes the blurred pixels back into mask.bitmap, so the caller's SegmentationResult
        // holds the blurred image afterwards.
        output.copyTo(bitmap)

        frameBuffer.setSize(inputFrame.rotatedWidth, inputFrame.rotatedHeight)
        frameBuffer.bindAndClear()

        maskDrawer.prepareShader(inputFrame.rotatedWidth, inputFrame.rotatedHeight)

        maskDrawer.uploadAlphaMask(mask.mask, mask.width, mask.height)
        // No background matrix is passed here, unlike the fitted one in the picture filter.
        maskDrawer.uploadBackground(bitmap, null)
        maskDrawer.drawCameraFrame(inputFrame, frameMatrix)

        // Wraps frameBuffer's texture as RGB with an identity transform and rotation 0, since
        // rotation was applied while drawing. The empty release callback leaves the texture with
        // frameBuffer.
        return VideoFrame(
            TextureBufferImpl(
                inputFrame.rotatedWidth,
                inputFrame.rotatedHeight,
                VideoFrame.TextureBuffer.Type.RGB,
                frameBuffer.texture,
                Matrix(),
                handler,
                yuvConverter
            ) { }, 0 /* rotation */, inputFrame.timestampNs
        )
    }

    override fun getType(): VideoFilter {
        // Builds a fresh BLUR description with no resource on every call.
        return VideoFilter(FilterType.BLUR, null)
    }

    /**
     * Besides the GL textures and converter, this destroys the blur script, the RenderScript
     * context and both cached allocations.
     */
    override fun release() {
        maskDrawer.shader?.release()
        maskDrawer.shader = null
        GLES20.glDeleteTextures(2, intArrayOf(maskDrawer.alphaTextureId, maskDrawer.backgroundTextureId), 0)
        maskDrawer.alphaTextureId = 0
        maskDrawer.backgroundTextureId = 0
        yuvConverter.release()
        blurScript.destroy()
        renderScript.destroy()
        inputAllocation?.destroy()
        outputAllocation?.destroy()
    }
}
