/*
 * Shows WebRTC video frames on a TextureView by drawing them through a SurfaceEglRenderer that
 * uses a GlRoundRectDrawer, and sizes the view from the frame dimensions. Frames arrive through
 * onFrame once setVideoSource or onAttachedToWindow adds the view to a VideoProxy's sinks.
 * initRenderer creates the renderer lazily and release tears it down, with the initialised flag
 * guarding both. The EGL surface follows the SurfaceTexture lifecycle reported by the listener
 * callbacks. The frame size comes first from a placeholder or the source's known size, then from
 * the renderer's resolution callbacks, and each change posts requestLayout so onMeasure recomputes
 * the view's size.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.view

import am.webrtc.EglBase
import am.webrtc.RendererCommon
import am.webrtc.RendererCommon.ScalingType
import am.webrtc.SurfaceEglRenderer
import am.webrtc.ThreadUtils
import am.webrtc.VideoFrame
import am.webrtc.VideoSink
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.util.Size
import android.view.TextureView
import java.util.concurrent.CountDownLatch
import net.evvotec.anymeeting.extensions.data.getDimensionPixelSizeOr
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.VideoProxy
import net.evvotec.anymeeting.meeting.R
import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoData
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextureView(context, attrs), TextureView.SurfaceTextureListener, VideoSink, RendererCommon.RendererEvents, IVideoView {

    /**
     * Displayed frame dimensions, already swapped for rotation, which onMeasure hands to
     * layoutMeasure.
     */
    private var frameWidth = 0
    private var frameHeight = 0
    private val cornerRadius: Float
    /**
     * True between initRenderer and release; it makes both calls idempotent and lets the renderer
     * be initialised again after a release.
     */
    private var initialised = false
    /**
     * Entry name of the view's id, used as the renderer's name and as the prefix of every log
     * line; falls back to an empty name when the id cannot be resolved.
     */
    private val resourceName = try {
        resources.getResourceEntryName(id)
    } catch (e: Exception) {
        ""
    }
    private val logger: AppLogger = LoggerFactory.createLogger("TextureViewRenderer", "UI")

    private val layoutMeasure: RendererCommon.VideoLayoutMeasure =
        RendererCommon.VideoLayoutMeasure()
    private val eglRenderer: SurfaceEglRenderer = SurfaceEglRenderer(resourceName)

    private var surfaceAvailable = false
    /**
     * Created in initRenderer and dropped in release, so the corner setters reach a drawer only
     * while the renderer is live.
     */
    private var roundRectDrawer: GlRoundRectDrawer? = null

    var cornersLeft: Boolean = true // Whether corners on the left side are to be rendered as rounded
        set(value) {
            field = value
            // Before initRenderer this is null and the value is only stored; initRenderer passes
            // the stored flag on when it creates the drawer.
            roundRectDrawer?.cornersLeft = value
        }

    var cornersRight: Boolean = true // Whether corners on the right side are to be rendered as rounded
        set(value) {
            field = value
            roundRectDrawer?.cornersRight = value
        }

    /**
     * Read only once, by initRenderer, so setBaseContext must run before the renderer is
     * initialised to have any effect.
     */
    private var eglContext: EglBase.Context? = null
    private var videoProxy: VideoProxy? = null

    init {
        surfaceTextureListener = this
        // The size is still 0x0 here, so this always installs the placeholder size.
        updateFrameSize(null)

        val attributesIDs = context.obtainStyledAttributes(
            attrs, R.styleable.TextureVideoView, 0, 0
        )
        // Styleable index 0 is the corner radius in pixels (default 0); index 1 is a ScalingType
        // ordinal (default the first constant), applied to both normal and mirrored scaling.
        cornerRadius = attributesIDs.getDimensionPixelSizeOr(0, 0)
        ScalingType.values()[attributesIDs.getInt(1, 0)].apply {
            setScalingType(this, this)
        }
        attributesIDs.recycle()
    }

    private fun setInitialFrameSize(frameSize: Size?) {
        if (updateFrameSize(frameSize)) {
            // A relayout is posted only when updateFrameSize accepted the size.
            post { requestLayout() }
        }
    }

    private fun initRenderer() {
        if (!initialised) {
            ThreadUtils.checkIsOnMainThread()
            initialised = true

            // The drawer takes the corner flags as they are now. This view is passed as
            // RendererEvents, so the renderer reports resolution changes back to
            // onFrameResolutionChanged.
            roundRectDrawer = GlRoundRectDrawer(context, cornerRadius, cornersLeft, cornersRight)
            eglRenderer.init(
                eglContext,
                this,
                EglBase.CONFIG_RGBA,
                roundRectDrawer
            )

            logDebug("Initialised videoView $this")
        }
    }

    private fun logDebug(message: String) {
        logger.d("$resourceName $message")
    }

    private fun logVerbose(message: String) {
        logger.v("$resourceName $message")
    }

    // Sets a placeholder frame size until the real one is known; the size is kept once it exceeds 16x16
    private fun updateFrameSize(newFrameSize: Size?): Boolean {
        if (frameHeight > 16 && frameWidth > 16) {
            return false
        }

        // With a null size in portrait, 9x6 is swapped to 6x9; a given 1280x720 in portrait
        // becomes 720x1280.
        frameWidth = newFrameSize?.width ?: 9
        frameHeight = newFrameSize?.height ?: 6
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (!isLandscape) {
            val temp = frameWidth
            frameWidth = frameHeight
            frameHeight = temp
        }

        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Reattaching re-registers with the proxy kept from setVideoSource and recreates the
        // renderer that onDetachedFromWindow released.
        videoProxy?.let {
            it.sinks.add(this)
            initRenderer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The proxy reference is kept, so a later reattach can register again.
        videoProxy?.let {
            it.sinks.remove(this)
        }
        release()
    }

    override fun onFirstFrameRendered() {
        /* Stub */
    }

    override fun onFrame(frame: VideoFrame) {
        eglRenderer.onFrame(frame)
    }

    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        // Rotations of 90 and 270 swap the axes: 640x480 at rotation 90 gives 480x640. Unlike
        // updateFrameSize, this skips the 16x16 guard, so the reported size always replaces the
        // placeholder.
        frameWidth = if (rotation == 0 || rotation == 180) videoWidth else videoHeight
        frameHeight = if (rotation == 0 || rotation == 180) videoHeight else videoWidth
        // Posted so that requestLayout runs on the main thread, whichever thread reports the
        // change.
        post { requestLayout() }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        ThreadUtils.checkIsOnMainThread()
        // Float division of width by height, for example 1080x720 gives 1.5.
        eglRenderer.setLayoutAspectRatio((right - left) / (bottom - top).toFloat())
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        ThreadUtils.checkIsOnMainThread()
        // Combines the measure specs, the frame size and the scaling type into the view size,
        // returned as a Point.
        val position = layoutMeasure.measure(
            widthMeasureSpec,
            heightMeasureSpec,
            frameWidth,
            frameHeight
        )
        setMeasuredDimension(position.x, position.y)
        logVerbose("onMeasure(). New size: ${position.x}x${position.y}")
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        logVerbose("onSurfaceTextureAvailable: $surface size: ${width}x$height")
        ThreadUtils.checkIsOnMainThread()

        // surfaceAvailable records the binding, so a later size change does not create a second
        // surface.
        eglRenderer.createEglSurface(surface)
        surfaceAvailable = true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        logVerbose("onSurfaceTextureSizeChanged: $surface size: ${width}x$height")
        ThreadUtils.checkIsOnMainThread()

        if (!surfaceAvailable) {
            eglRenderer.createEglSurface(surface)
            surfaceAvailable = true
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        logVerbose("onSurfaceTextureDestroyed: $surface")
        ThreadUtils.checkIsOnMainThread()

        // Blocks the main thread until the renderer confirms the EGL surface is released, so the
        // surface is unbound before the SurfaceTexture goes away. Returning true lets TextureView
        // release the SurfaceTexture itself.
        val completionLatch = CountDownLatch(1)
        eglRenderer.releaseEglSurface { completionLatch.countDown() }
        surfaceAvailable = false

        ThreadUtils.awaitUninterruptibly(completionLatch)
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        /* Stub */
    }

    override fun release() {
        if (initialised) {
            initialised = false
            eglRenderer.release()
            roundRectDrawer = null

            logDebug("Released videoView $this")
        }
    }

    fun setBaseContext(
        eglContext: EglBase.Context?,
    ) {
        // Non-opaque, so transparent pixels in the rendered output blend with whatever lies behind
        // the view.
        isOpaque = false
        this.eglContext = eglContext
    }

    fun setMirror(mirror: Boolean) {
        eglRenderer.setMirror(mirror)
    }

    fun setScalingType(scalingType: ScalingType?, mirroredScalingType: ScalingType?) {
        ThreadUtils.checkIsOnMainThread()
        layoutMeasure.setScalingType(scalingType, mirroredScalingType)
        post { requestLayout() }
    }

    override fun setVideoSource(videoSource: VideoData?, clearLastFrame: Boolean) {
        // A missing source or proxy detaches the view from its current proxy and releases the
        // renderer, and the block below is skipped.
        if (videoSource?.videoSync == null) {
            videoProxy?.let {
                it.sinks.remove(this)
            }
            videoProxy = null
            release()
        } else {
            // initRenderer does nothing if the renderer is already initialised.
            initRenderer()
        }
        videoSource?.videoSync?.let { proxy ->
            if (proxy.sinks.contains(this)) {
                return
            }

            videoProxy?.let {
                it.sinks.remove(this)
            }
            videoProxy = proxy
            proxy.sinks.add(this)

            // The source's frame size takes effect only while no size above 16x16 is stored.
            setInitialFrameSize(videoSource.frameSize)

            if (clearLastFrame) {
                // Posted, so the previous source's image is cleared on the main thread after this
                // call returns.
                post { eglRenderer.clearImage() }
            }
        }
    }

    companion object {
        /** Posted by [videoview.TextureVideoViewRunnable] kind 0. */
        @JvmStatic
        fun clearEglImageToBlack(view: TextureVideoView) {
            view.eglRenderer.clearImage()
        }

        /** Posted by [videoview.TextureVideoViewRunnable] kind 2, once the frame size is stored. */
        @JvmStatic
        fun relayoutAfterFrameSize(view: TextureVideoView) {
            view.requestLayout()
        }

        /** Posted by [videoview.TextureVideoViewRunnable] kind 1, once the scaling type is set. */
        @JvmStatic
        fun relayoutAfterScalingChange(view: TextureVideoView) {
            view.requestLayout()
        }
    }
}
