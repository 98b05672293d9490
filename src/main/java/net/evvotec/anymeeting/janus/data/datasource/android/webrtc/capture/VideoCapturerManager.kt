/*
 * Drives one capturer at a time. startCapture first releases any earlier capturer and then asks
 * the subclass for a new one. It wires that capturer through a fresh SurfaceTextureHelper and an
 * observer, which passes each frame to the WebRTC source, the proxy and the frames flow. The
 * capture size is the setVideoSize override when there is one, else the publisher config.
 * stopCapture undoes a start, and getCaptureInfo turns captureState into STARTED or PROGRESS.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.evvotec.anymeeting.janus.data.model.peer.CapturerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoCaptureInfo

import am.webrtc.CapturerObserver
import am.webrtc.EglBase
import am.webrtc.SurfaceTextureHelper
import am.webrtc.VideoCapturer
import am.webrtc.VideoFrame
import am.webrtc.VideoSink
import am.webrtc.VideoSource
import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.VideoProxy
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.errors.CaptureStartError
import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoSize
import net.evvotec.anymeeting.janus.util.createSharedFlow

/**
 * Runs one capturer into [videoSource]: the frames also go to [videoProxy] and [frames];
 * [captureState] is true while the capturer runs and a failed start lands on [errors].
 */
abstract class VideoCapturerManager(
    private val context: Context,
    private val eglContext: EglBase.Context,
    val videoSource: VideoSource,
) : IVideoCaptureManager {

    val videoProxy = VideoProxy()
    override val captureState = MutableStateFlow(false)
    override val errors: MutableSharedFlow<CaptureStartError> = createSharedFlow()
    override val frames: MutableSharedFlow<VideoFrame> = createSharedFlow()
    /**
     * Replaced at every startCapture before the capturer is made, so it holds the new config even
     * when the start fails.
     */
    override var publisherConfig = VideoPublisherConfig()
        protected set
    private var capturer: VideoCapturer? = null
    private var textureHelper: SurfaceTextureHelper? = null
    /**
     * Override from setVideoSize; null means the publisherConfig size. It is kept across
     * startCapture calls.
     */
    private var size: VideoSize? = null

    /**
     * tryEmit does not suspend, so the capture thread never waits on collectors of frames.
     */
    private val sink = VideoSink { frame -> frames.tryEmit(frame) }

    /** The capturer for [config], or null when it names no source. */
    protected abstract fun createCapturer(config: CapturerConfig): VideoCapturer?

    override suspend fun startCapture(arguments: CapturerConfig) {
        // Releasing first means at most one capturer runs per manager.
        stopCapture()
        publisherConfig = arguments.publisherConfig
        // A config without a source, or one the subclass can't turn into a capturer, ends here
        // with an error and nothing started; captureState stays false from stopCapture.
        val capturer = (if (arguments.hasSource()) createCapturer(arguments) else null) ?: run {
            errors.emit(CaptureStartError(IllegalStateException("No video source")))
            return
        }
        val source = videoSource.capturerObserver
        // A new helper on every start; stopCapture disposes of it.
        val helper = SurfaceTextureHelper.create("VideoCapturer", eglContext)
        textureHelper = helper
        capturer.initialize(helper, context, object : CapturerObserver {
            // The start result arrives in this callback; a failure resets captureState and is
            // emitted with tryEmit because the callback cannot suspend.
            override fun onCapturerStarted(success: Boolean) {
                source.onCapturerStarted(success)
                captureState.value = success
                if (!success) errors.tryEmit(CaptureStartError(IllegalStateException("Capturer failed to start")))
            }

            override fun onCapturerStopped() {
                source.onCapturerStopped()
                captureState.value = false
            }

            // Each frame reaches the encoder source first, then local renderers through the proxy,
            // then frames.
            override fun onFrameCaptured(frame: VideoFrame) {
                source.onFrameCaptured(frame)
                videoProxy.onFrame(frame)
                sink.onFrame(frame)
            }
        })
        // Stored only after initialize, so a stopCapture from here on finds and disposes of it.
        this.capturer = capturer
        // With a 1280x720 publisher config and an earlier setVideoSize(640x360), capture starts at
        // 640x360.
        val width = size?.width ?: publisherConfig.width
        val height = size?.height ?: publisherConfig.height
        capturer.startCapture(width, height, publisherConfig.fps)
    }

    fun stopCapture() {
        // The field is cleared before stopCapture and dispose run, so a second call during them
        // sees no capturer.
        capturer?.let {
            capturer = null
            it.stopCapture()
            it.dispose()
        }
        textureHelper?.dispose()
        textureHelper = null
        // Also set here because the start may have failed or never reported back.
        captureState.value = false
    }

    /**
     * Emits on each captureState change, reading the size at that moment; a later setVideoSize
     * shows only with the next state change.
     */
    override fun getCaptureInfo(): Flow<VideoCaptureInfo?> = captureState.map { started ->
        VideoCaptureInfo(
            videoProxy,
            size?.width ?: publisherConfig.width,
            size?.height ?: publisherConfig.height,
            if (started) CapturerState.STARTED else CapturerState.PROGRESS
        )
    }

    override fun setVideoSize(size: VideoSize?) {
        this.size = size
        val width = size?.width ?: publisherConfig.width
        val height = size?.height ?: publisherConfig.height
        // With no running capturer only the override is stored, and the next start applies it.
        capturer?.changeCaptureFormat(width, height, publisherConfig.fps)
    }
}
