/*
 * Runs a TensorFlow Lite segmentation model on camera frames. segment renders a texture-backed
 * frame into a 160x160 offscreen framebuffer with GlRectDrawer, reads the pixels back into a
 * bitmap, normalises them into a float tensor and runs the interpreter, keeping output 1 as the
 * mask. To save work it reuses the previous mask for a number of frames, chosen from the last
 * three run times, as long as the frame size is unchanged. frameBuffer, pixelBuffer and the
 * optimiser are reused across calls, and the GL work needs a current context on the calling
 * thread.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.segmentation

import am.webrtc.GlRectDrawer
import am.webrtc.RendererCommon
import am.webrtc.TextureBufferImpl
import am.webrtc.VideoFrame

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import android.util.Size

import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.gl.GlTextureFrameBufferImpl

import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

internal class PortraitNetWorker(context: Context) {

    /**
     * Ring of the last three segmentation times in milliseconds, plus a countdown of frames that
     * will still reuse the previous mask.
     */
    private class UsageOptimiser {
        val frameTimes = LongArray(3)
        var writeIndex: Int = 0
        var lastStartTime: Long = 0L
        var skipCount: Int = 0
    }

    private val optimiser = UsageOptimiser()
    private val rectDrawer = GlRectDrawer()
    private val frameBuffer = GlTextureFrameBufferImpl()
    /**
     * 160 * 160 * 4 bytes holds exactly one RGBA readback at the 160x160 size used throughout.
     */
    private val pixelBuffer = ByteBuffer.allocateDirect(160 * 160 * 4)

    private var interpreter: Interpreter? = null
    private var lastResult: SegmentationResult? = null

    init {
        val file = context.assets.openFd("portraitnet_v37_mobile.tflite")
        val inputStream = FileInputStream(file.fileDescriptor)
        // The mapped buffer stays valid after the stream and descriptor are closed below.
        val byteBuffer = inputStream.channel.map(
            FileChannel.MapMode.READ_ONLY,
            file.startOffset,
            file.declaredLength,
        )
        inputStream.close()
        file.close()

        val options = Interpreter.Options().apply {
            addDelegate(GpuDelegate())
            setNumThreads(3)
        }

        interpreter = Interpreter(byteBuffer, options)
    }

    fun segment(frame: VideoFrame): SegmentationResult? {
        val originalSize = Size(frame.rotatedWidth, frame.rotatedHeight)

        val resizedBitmap = with(frame.buffer) {
            if (this is TextureBufferImpl) {
                // Adds the frame's rotation and a vertical flip about the centre on top of the
                // buffer's own texture transform.
                val transformMatrix = Matrix(transformMatrix).apply {
                    preRotate(frame.rotation.toFloat(), 0.5f, 0.5f)
                    preScale(1f, -1f, 0.5f, 0.5f)
                }.let {
                    RendererCommon.convertMatrixFromAndroidGraphicsMatrix(it)
                }

                frameBuffer.apply {
                    // The size never changes, so this allocates on the first call and returns
                    // early on every later one.
                    setSize(160, 160)
                    bindAndClear()
                }

                // Scales the whole rotated frame into the bound 160x160 framebuffer; the aspect
                // ratio is not kept.
                rectDrawer.drawOes(
                    textureId,
                    transformMatrix,
                    frame.rotatedWidth,
                    frame.rotatedHeight,
                    0,
                    0,
                    frameBuffer.width,
                    frameBuffer.height,
                )

                // Position 0 makes the pixels land at the start of the buffer.
                pixelBuffer.clear()
                GLES20.glReadPixels(
                    0,
                    0,
                    frameBuffer.width,
                    frameBuffer.height,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    pixelBuffer,
                )
                // Rewinds again so that copyPixelsFromBuffer reads from the first byte.
                pixelBuffer.clear()

                Bitmap.createBitmap(frameBuffer.width, frameBuffer.height, Bitmap.Config.ARGB_8888)
                    .apply {
                        copyPixelsFromBuffer(pixelBuffer)
                    }
            } else {
                // Frames that are not TextureBufferImpl make segment return null.
                null
            }
        } ?: return null

        when {
            // Reuse is only considered when the previous mask came from a frame of the same size;
            // any size change forces a fresh run.
            lastResult?.size == originalSize -> {
                // Worked example: times of 60, 60 and 60 ms sum to 180, /3 gives 60, /28.57 gives
                // 2.1 and ceil gives 3, so skipCount becomes 2. The next two calls decrement it to
                // 1 and then 0 and reuse the mask, and the third sees 0, runs the model and
                // recomputes. A zero sum gives -1, so no frame is skipped.
                val skip = if (optimiser.skipCount-- > 0) {
                    true
                } else {
                    // Skip a number of frames that grows with the recent segmentation times,
                    // at most 10
                    val maxWait = Math.ceil(
                        optimiser.frameTimes.sum() / 3.0 / 28.571428571428573
                    ).toInt()
                    optimiser.skipCount = minOf(maxWait - 1, 10)
                    false
                }

                if (skip) {
                    return lastResult?.let {
                        // The old mask is paired with the new size and bitmap.
                        SegmentationResult(it.mask, originalSize, resizedBitmap)
                    }
                }
            }
        }

        optimiser.lastStartTime = System.currentTimeMillis()

        val image = TensorImage(DataType.FLOAT32).apply {
            load(resizedBitmap)
        }

        val imageProcessor = ImageProcessor.Builder()
            .add(NormalizeOp())
            .build()

        val portraitNetInput = imageProcessor.process(image).tensorBuffer.buffer

        val portraitNetOutputs = HashMap<Int, TensorBuffer>()
        // One 1x160x160x1 float buffer per output index; with no interpreter the loop is empty and
        // the run call below is skipped.
        for (i in 0 until (interpreter?.a() ?: 0)) {
            portraitNetOutputs[i] = TensorBuffer.createFixedSize(intArrayOf(1, 160, 160, 1), DataType.FLOAT32)
        }

        interpreter?.runForMultipleInputsOutputs(
            arrayOf(portraitNetInput),
            portraitNetOutputs.mapValues {
                it.value.buffer
            }
        )

        // Output index 1 becomes the mask; if there is no such output, lastResult becomes null and
        // the next call cannot reuse it.
        lastResult = portraitNetOutputs[1]
            ?.floatArray
            ?.let {
                SegmentationResult(it, originalSize, resizedBitmap)
            }

        // The index advances before the write, so the first time lands in slot 1, and slots still
        // at 0 lower the average over the first runs.
        val index = (optimiser.writeIndex + 1) % optimiser.frameTimes.size
        optimiser.writeIndex = index
        optimiser.frameTimes[index] = System.currentTimeMillis() - optimiser.lastStartTime

        return lastResult
    }
}
