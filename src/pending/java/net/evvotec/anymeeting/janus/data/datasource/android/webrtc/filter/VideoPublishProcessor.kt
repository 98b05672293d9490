/*
 * Sits between a video capturer and its sink and can rewrite each frame through a texture filter
 * that is given portrait segmentation. Capturer start builds the segmentation worker and the
 * filter. Capturer stop queues the release of the filter, the worker and, unless keepFrameBuffer
 * is set, the shared frame buffer. Assignments and releases of filter and worker are posted to
 * handler, so they run in posting order on its thread. When handler is null they are skipped.
 * Callers set videoFilter and backgroundEnabled, then call updateFilter to apply them.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter

import am.webrtc.VideoFrame
import am.webrtc.VideoProcessor
import am.webrtc.VideoSink

import android.content.Context
import android.os.Handler

import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.GlBackgroundFilter
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.GlBlurFilter
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.ITextureFilter
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.filters.gl.GlTextureFrameBufferImpl
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.segmentation.PortraitNetWorker
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter.segmentation.SegmentationResult
import net.evvotec.anymeeting.janus.data.model.settings.FilterType
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.logger.LoggerFactory

class VideoPublishProcessor(
    private val appContext: Context
) : VideoProcessor {

    companion object {
        private const val LOG_TAG = "Outgoing video"
    }

    private val logger = LoggerFactory.createLogger("VideoPublishProcessor", LOG_TAG)

    /**
     * Set through setSink; while it is null, frames are dropped.
     */
    private var sink: VideoSink? = null

    var filter: ITextureFilter? = null
    var segmentationWorker: PortraitNetWorker? = null

    var videoFilter = VideoFilter(FilterType.NONE, null)

    var capturing = false

    var handler: Handler? = null
    var frameBuffer: GlTextureFrameBufferImpl? = null
    /**
     * When true, the next onCapturerStopped leaves frameBuffer alive. The flag goes back to false
     * after every stop.
     */
    var keepFrameBuffer = false
    var backgroundEnabled: Boolean = false


    override fun onCapturerStarted(success: Boolean) {
        capturing = true

        // The worker is constructed on the calling thread but assigned through handler. A failed
        // construction posts null, so segmentation stays off.
        if (segmentationWorker == null) {
            val worker = try {
                PortraitNetWorker(appContext)
            } catch (error: Throwable) {
                logger.e("Failed to init PortraitNetWorker", error)
                null
            }
            handler?.post(Runnable { segmentationWorker = worker })
        }

        updateFilter()
    }

    fun updateFilter() {
        val frameBuffer = frameBuffer
        // Unlike filter and worker, frameBuffer is assigned directly rather than through handler.
        // The same buffer is handed to whichever filter is built.
        var frameBuff = frameBuffer ?: GlTextureFrameBufferImpl().also {
            this@VideoPublishProcessor.frameBuffer = it
        }

        // A new filter is built only when the current filter's type differs from videoFilter. With
        // no current filter, null is compared, so even a NONE selection posts a release and a null
        // assignment.
        if (filter?.type != videoFilter) {
            // NONE gives no filter. BACKGROUND and FACE_BLUR both use GlBackgroundFilter with the
            // current backgroundEnabled value.
            val currentFilter = when (videoFilter.type) {
                FilterType.NONE -> {
                    null
                }
                FilterType.BACKGROUND -> GlBackgroundFilter(appContext, videoFilter, backgroundEnabled, frameBuff)
                FilterType.BLUR -> GlBlurFilter(appContext, frameBuff)
                FilterType.FACE_BLUR -> GlBackgroundFilter(appContext, videoFilter, backgroundEnabled, frameBuff)
            }
            // The release is posted before the assignment, so the old filter is released and
            // cleared first and the new one installed afterwards. In the reverse order, the
            // release task would release the new filter.
            handler?.post(ProcessorReleaseTask(this, ProcessorReleaseTask.FILTER))
            handler?.post(Runnable {
                filter = currentFilter
            })
        }
    }

    override fun onCapturerStopped() {
        capturing = false

        // These run on handler in order: filter, then segmentation worker, then frame buffer.
        handler?.post(ProcessorReleaseTask(this, ProcessorReleaseTask.FILTER))
        handler?.post(ProcessorReleaseTask(this, ProcessorReleaseTask.SEGMENTATION_WORKER))
        if (!keepFrameBuffer) {
            handler?.post(ProcessorReleaseTask(this, ProcessorReleaseTask.FRAME_BUFFER))
        }
        keepFrameBuffer = false
    }

    override fun onFrameCaptured(frame: VideoFrame) {
        // With a filter type selected, a frame reaches the sink only if a filter is installed.
        // Before the posted assignment runs, newFrame returns null and the frame is not forwarded.
        if (videoFilter.type != FilterType.NONE) {
            val data = segmentation(frame)
            val newFrame = newFrame(frame, data)
            if (newFrame != null) {
                sink?.onFrame(newFrame)
                // A filter may return the input frame itself. Only a distinct output frame is
                // released here, after the sink has received it.
                if (newFrame != frame) {
                    newFrame.release()
                }
            }
        } else {
            sink?.onFrame(frame)
        }
    }

    /**
     * Null when no worker exists, and the filter then receives null segmentation.
     */
    private fun segmentation(frame: VideoFrame): SegmentationResult? =
        segmentationWorker?.segment(frame)

    private fun newFrame(frame: VideoFrame, segmentation: SegmentationResult?): VideoFrame? =
        filter?.apply(frame, segmentation)

    override fun setSink(sink: VideoSink?) {
        this.sink = sink
    }
}
