/*
 * Renders a WebRTC video feed in a surface view by registering itself as a frame sink on a
 * VideoProxy. setVideoSource chooses or clears the proxy. Window attach and detach add and remove
 * the sink, and start and release the GL renderer. The initialised flag keeps init and release
 * paired, so repeated calls do no extra work. firstFrameRendered is reset on each source switch
 * and set by the next frame, which then notifies firstFrameListener through post.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.view

import am.webrtc.EglBase
import am.webrtc.GlRectDrawer
import am.webrtc.RendererCommon
import am.webrtc.VideoFrame
import android.content.Context
import android.util.AttributeSet
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.VideoProxy
import net.evvotec.anymeeting.meeting.R
import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoData
import net.evvotec.logger.LoggerFactory

class VideoViewImpl(
    context: Context,
    attrs: AttributeSet?
) : SurfaceViewRendererExt(context, attrs), IVideoView {

    private val logger = LoggerFactory.createLogger("VideoViewImpl", "UI")

    private var videoProxy: VideoProxy? = null
    var baseContext: EglBase.Context? = null

    private var initialised = false
    var firstFrameRendered = false

    var firstFrameListener: (() -> Unit)? = null
    var resolutionChangeListener: (() -> Unit)? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoViewImpl, DEFAULT_FLAGS, DEFAULT_FLAGS)
        // The attribute at index 1 is used as an ordinal into ScalingType, with 0 (the first
        // constant) as the default, and the same type is applied to both the matching and the
        // mismatched orientation.
        val scaleType = RendererCommon.ScalingType.values()[typedArray.getInt(1, 0)]
        setScalingType(scaleType, scaleType)

        val enableHardwareScaler = typedArray.getBoolean(2, true)
        setEnableHardwareScaler(enableHardwareScaler)

        val enablePrescaledSurface = typedArray.getBoolean(0, false)
        setEnablePrescaledSurface(enablePrescaledSurface)

        typedArray.recycle()
    }

    /**
     * baseContext must be set before the first call, because it is handed to init. Later calls do
     * nothing until release clears the flag.
     */
    fun initialize() {
        if (!initialised) {
            this.initialised = true
            init(
                baseContext,
                rendererEventListener,
                EglBase.CONFIG_PLAIN,
                GlRectDrawer()
            )
            logger.d( "Initialised videoView $this")
        }
    }

    override fun onFirstFrameRendered() {
        super.onFirstFrameRendered()
        firstFrameRendered = true

        // post defers the listener to the view's message queue instead of running it inside the
        // frame callback.
        post {
            firstFrameListener?.invoke()
        }
    }

    override fun onFrame(frame: VideoFrame) {
        super.onFrame(frame)
        // Only the first frame after a reset reaches onFirstFrameRendered, because that method
        // sets the flag and later frames skip this branch.
        if (!firstFrameRendered) {
            onFirstFrameRendered()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching released the renderer, so re-attaching with a proxy already chosen must
        // register the sink again and re-initialise.
        videoProxy?.let {
            it.sinks.add(this)
            initialize()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        videoProxy?.sinks?.remove(this)
        release()
    }

    override fun release() {
        if (initialised) {
            // The flag is cleared before the renderer is released, so the second of two calls, for
            // example from detach and then from setVideoSource(null), does nothing.
            this.initialised = false
            super.release()
            logger.d("Released videoView $this")
        }
    }

    override fun setVideoSource(videoData: VideoData?, notify: Boolean) {
        // A null videoData or a null sync unhooks the view from its current proxy and frees the
        // renderer. Any other source makes sure the renderer is running.
        if (videoData?.videoSync == null) {
            videoProxy?.sinks?.remove(this)
            videoProxy = null
            release()
        } else {
            initialize()
        }

        // This block runs only when this view is not yet a sink of the given proxy, so passing the
        // same source twice leaves everything unchanged on the second call.
        videoData?.videoSync?.takeIf { !it.sinks.contains(this) }?.run {
            // switching to a different source: detach from the previous proxy first
            videoProxy?.sinks?.remove(this@VideoViewImpl)

            videoProxy = this.also {
                // Resetting the flag makes the next frame from the new source fire
                // firstFrameListener again.
                firstFrameRendered = false
                sinks.add(this@VideoViewImpl)
                setInitialFrameSize(videoData.frameSize)
                if (notify) {
                    post {
                        this@VideoViewImpl.clearImage()
                    }
                }
            }
        }
    }

    /**
     * This listener is passed to init. First frames are detected through the onFirstFrameRendered
     * override above instead.
     */
    private val rendererEventListener = object : RendererCommon.RendererEvents {
        override fun onFirstFrameRendered() {
            // Do nothing, we listen to the super class for that
        }

        override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
            resolutionChangeListener?.invoke()
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0

        /** Posted by [videoview.VideoViewRunnable] kind 0. */
        @JvmStatic
        fun clearVideoImage(impl: VideoViewImpl) {
            impl.clearImage()
        }
    }
}
