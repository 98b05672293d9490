package net.evvotec.anymeeting.meeting.ui.features.video.view

import am.webrtc.EglBase
import am.webrtc.RendererCommon
import am.webrtc.SurfaceEglRenderer
import am.webrtc.ThreadUtils
import am.webrtc.VideoFrame
import am.webrtc.VideoSink
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import kotlin.jvm.JvmField
import kotlin.math.min
import net.evvotec.logger.LoggerFactory

/**
 *  A SurfaceView that renders video frames through a [SurfaceEglRenderer]
 *  and forwards [RendererCommon.RendererEvents] to [rendererEvents].
 */
open class SurfaceViewRendererExt : SurfaceView, SurfaceHolder.Callback, VideoSink, RendererCommon.RendererEvents {
    companion object {
        const val defaultDimension = 0
    }

    private val logger = LoggerFactory.createLogger("SurfaceViewRendererExt", "UI")

    private val eglRenderer: SurfaceEglRenderer
    var rendererEvents: RendererCommon.RendererEvents? = null


    // Accessed only on the main thread.
    private val layoutMeasure: RendererCommon.VideoLayoutMeasure = RendererCommon.VideoLayoutMeasure()
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private var prescaledSurfaceEnabled = false

    // Accessed only on the main thread.
    private var frameWidth = 0
    private var frameHeight = 0
    private var hardwareScalerEnabled = false

    // Used as log prefix and as the renderer name.
    private val resourceName: String

    // ---- Constructor + init ----
    //---------------------------------

    /**
     * Standard View constructor.
     */
    constructor(context: Context?) : super(context) {
        // resourceName must be set first because the renderer is created with it. Both this view
        // and the renderer are registered for surface callbacks.
        resourceName = getResourceName()
        eglRenderer = SurfaceEglRenderer(resourceName)
        holder.addCallback(this)
        holder.addCallback(eglRenderer)
    }

    /**
     * Standard View constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        resourceName = getResourceName()
        eglRenderer = SurfaceEglRenderer(resourceName)
        holder.addCallback(this)
        holder.addCallback(eglRenderer)
    }

    // ---- Public methods ----
    //---------------------------
    /**
     * Set if the video stream should be mirrored or not.
     */
    fun setMirror(mirror: Boolean) {
        eglRenderer.setMirror(mirror)
    }

    /**
     * Set how the video will fill the allowed layout area.
     */
    fun setScalingType(scalingType: RendererCommon.ScalingType?) {
        // layoutMeasure is touched only on the main thread. requestLayout makes onMeasure run
        // again with the new type.
        ThreadUtils.checkIsOnMainThread()
        layoutMeasure.setScalingType(scalingType)
        requestLayout()
    }

    /**
     * Set how the video will fill the allowed layout area.
     */
    fun setScalingType(scalingType: RendererCommon.ScalingType?, mismatchScalingType: RendererCommon.ScalingType?) {
        ThreadUtils.checkIsOnMainThread()
        layoutMeasure.setScalingType(scalingType, mismatchScalingType)
        requestLayout()
    }

    /**
     * Limit render framerate.
     */
    fun setFpsReduction(fps: Float) {
        eglRenderer.setFpsReduction(fps)
    }

    /**
     * Sets up the renderer on the shared context; size and first-frame events go to [rendererEvents].
     */
    fun init(sharedContext: EglBase.Context?, rendererEvents: RendererCommon.RendererEvents?, configAttributes: IntArray, drawer: RendererCommon.GlDrawer) {
        ThreadUtils.checkIsOnMainThread()
        this.rendererEvents = rendererEvents
        eglRenderer.init(sharedContext, this, configAttributes, drawer)
    }

    /**
     * Frees the renderer; [init] may set it up again.
     */
    open fun release() {
        eglRenderer.release()
    }

    /**
     * Blanks the last drawn frame.
     */
    fun clearImage() {
        eglRenderer.clearImage()
    }

    // ---- VideoSink interface overrides ----
    //---------------------------------------------
    /**
     * Override for VideoSink interface
     */
    override fun onFrame(frame: VideoFrame) {
        eglRenderer.onFrame(frame)
    }

    // ---- View Override methods ----
    //---------------------------------------

    /**
     * Measures the view from the layout specs and the current frame size.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        ThreadUtils.checkIsOnMainThread()
        // Until a frame size is known, frameWidth and frameHeight are 0 and the measure uses those
        // zeros.
        val size: Point = layoutMeasure.measure(widthSpec, heightSpec, frameWidth, frameHeight)
        setMeasuredDimension(size.x, size.y)
        logMessage("onMeasure(). New size: " + size.x + "x" + size.y)
    }

    /**
     * Passes the layout aspect ratio to the renderer and updates the surface size.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        ThreadUtils.checkIsOnMainThread()
        // Float division, so a zero height yields Infinity or NaN, not an exception. For example,
        // 1280x720 gives 1.78.
        eglRenderer.setLayoutAspectRatio((right - left) / (bottom - top).toFloat())
        updateSurfaceSize()
    }

    /**
     * Resets the fixed surface size for the new surface.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        // The cached size is reset so that the change check in updateSurfaceSize cannot skip
        // setFixedSize on the new surface.
        ThreadUtils.checkIsOnMainThread()
        surfaceHeight = 0
        surfaceWidth = 0
        updateSurfaceSize()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Nothing to do
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Nothing to do.
    }

    /**
     * Uses a fixed surface size matching the frame when the hardware scaler is enabled,
     * otherwise lets the layout size the surface.
     */
    private fun updateSurfaceSize() {
        ThreadUtils.checkIsOnMainThread()

        // If the scaler is off or any size is still zero, the surface follows the layout. The
        // cached size is cleared so that enabling the scaler again reapplies a fixed size.
        if (!hardwareScalerEnabled || frameWidth == 0 || frameHeight == 0 || width == 0 || height == 0) {
            surfaceWidth = 0
            surfaceHeight = 0
            holder.setSizeFromLayout()
            return
        }

        val layoutAspectRatio = width / height.toFloat()
        // These locals shadow the fields; this.surfaceWidth and this.surfaceHeight keep the last
        // size actually requested.
        var surfaceWidth = frameWidth
        var surfaceHeight = frameHeight
        val frameAspectRatio = surfaceWidth / surfaceHeight.toFloat()

        // Crop the frame size to the aspect ratio of the layout.
        if (frameAspectRatio > layoutAspectRatio) {
            surfaceWidth = (surfaceHeight * layoutAspectRatio).toInt()
        } else {
            surfaceHeight = (surfaceWidth / layoutAspectRatio).toInt()

        }

        // Clamp to the layout size.
        surfaceWidth = min(width, surfaceWidth)
        surfaceHeight = min(height, surfaceHeight)
        var scale = 1f

        // When the surface orientation differs from the screen's, scale it up towards the screen size.
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        val drawableWidth = displayMetrics.widthPixels
        val drawableHeight = displayMetrics.heightPixels
        // Applies only when prescaling is on and the surface's orientation is the opposite of the
        // configuration's. For example, on a 1080x2340 portrait screen, surface 640x360 gives x =
        // 2340/640 ≈ 3.66 and y = 1080/360 = 3, so scale 3 and a request of 1920x1080. The scale
        // never goes below 1.
        if (prescaledSurfaceEnabled && ((!isLandscape() && surfaceWidth > surfaceHeight) || (isLandscape() && surfaceWidth < surfaceHeight))) {
            val x = drawableHeight / surfaceWidth.toFloat()
            val y = drawableWidth / surfaceHeight.toFloat()
            scale = min(x, y)
            if (scale < 1) {
                scale = 1f
            }
        }
        // toInt truncates toward zero.
        val requestedWidth = (surfaceWidth * scale).toInt()
        val requestedHeight = (surfaceHeight * scale).toInt()

        val sb: StringBuilder =
                StringBuilder("updateSurfaceSize fixed. Layout size: ").append(this.height)
                        .append("x").append(this.width).append(", frame size: ")
                        .append(this.frameWidth).append("x").append(this.frameHeight)
                        .append(", requested surface size: ").append(requestedWidth)
                        .append("x").append(requestedHeight).append(", old surface size: ")
                        .append(this.surfaceWidth).append("x").append(this.surfaceHeight)
        logMessage(sb.toString())

        // setFixedSize is called only when the requested size differs from the last one, so an
        // unchanged size never resizes the surface again.
        if (requestedWidth != this.surfaceWidth || requestedHeight != this.surfaceHeight) {
            this.surfaceWidth = requestedWidth
            this.surfaceHeight = requestedHeight
            holder.setFixedSize(requestedWidth, requestedHeight)
        }
    }

    // ---- Helpers to check environment ----
    //-------------------------------------------
    /**
     * Return if the layout is landscape or portrait.
     *
     * @return true if the layout is landscape, false otherwise.
     */
    private fun isLandscape(): Boolean {

        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    // ---- Helper methods to log messages ----
    //-----------------------------------------------------
    private fun getResourceName(): String {
        // A view without a named id throws NotFoundException here; catching it keeps construction
        // from failing.
        return try {
            resources.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }

    private fun logMessage(msg: String) {
        logger.v("$resourceName: $msg")
    }

    // ---- RendererEvents Override methods ----
    //-------------------------------------------------

    /**
     * Forwards the resolution change and updates the frame size on the main thread,
     * swapping width and height unless the rotation is 0 or 180.
     *
     * @param width    frame width received
     * @param height   frame height received
     * @param rotation frame rotation if any
     */
    override fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int) {
        // Listeners get the raw, unrotated size first, on the calling thread.
        if (rendererEvents != null) {
            rendererEvents!!.onFrameResolutionChanged(width, height, rotation)
        }
        // Any rotation other than 0 or 180 swaps the sides. For example, 640x480 at 90 becomes
        // 480x640.
        val rotatedWidth = if (rotation == 0 || rotation == 180) width else height
        val rotatedHeight = if (rotation == 0 || rotation == 180) height else width
        val runnable = Runnable {
            frameWidth = rotatedWidth
            frameHeight = rotatedHeight
            updateSurfaceSize()
            requestLayout()
        }
        // Post a run event if we are not in the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            post(runnable)
        } else { // Run now on main Thread.
            runnable.run()
        }
    }

    @Override
    override fun onFirstFrameRendered() {
        if (rendererEvents != null) {
            rendererEvents!!.onFirstFrameRendered()
        }
    }

    // ---- Interface : To enable Hardware or Specific resolution on Surface
    // ---------------------------------------------------------
    /**
     * Specify if the surface should get a fixed size matching the frame.
     */
    fun setEnableHardwareScaler(enabled: Boolean) {
        // The new setting is applied to the surface right away.
        ThreadUtils.checkIsOnMainThread()
        hardwareScalerEnabled = enabled
        updateSurfaceSize()
    }

    /**
     * Specify if the fixed surface size may be scaled up towards the screen size.
     */
    fun setEnablePrescaledSurface(enabled: Boolean) {
        prescaledSurfaceEnabled = enabled
    }

    /**
     * Has an effect only while no frame size is known. A null size defaults to 16x9. In portrait
     * the sides are swapped, so 16x9 becomes 9x16 and 1280x720 becomes 720x1280. No relayout is
     * requested here.
     */
    fun setInitialFrameSize(initialSize: Size?) {
        if (frameHeight == 0 || frameWidth == 0) {
            frameWidth = if (initialSize == null) 16 else initialSize.width
            frameHeight = if (initialSize == null) 9 else initialSize.height
            if (!isLandscape()) {
                val temp = frameWidth
                frameWidth = frameHeight
                frameHeight = temp
            }
        }
    }

    /**
     * Fields are written in the order landscape, height, width, and the Parcel constructor must
     * read them in that same order.
     */
    @SuppressLint("ParcelClassLoader")
    class SavedState : View.BaseSavedState {
        var frameHeight = 0
        var frameWidth = 0
        var landscape = false

        constructor(superState: Parcelable?) : super(superState)
        constructor(source: Parcel) : super(source) {
            landscape = source.readInt() != 0
            frameHeight = source.readInt()
            frameWidth = source.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(if (landscape) 1 else 0)
            dest.writeInt(frameHeight)
            dest.writeInt(frameWidth)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Saves the orientation together with frameWidth and frameHeight.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // When the superclass saves nothing, this returns null and the frame size is not saved.
        val savedState = if (superState != null) SavedState(superState) else null
        savedState?.landscape = isLandscape()
        savedState?.frameWidth = frameWidth
        savedState?.frameHeight = frameHeight
        return savedState
    }

    /**
     * Restores frameWidth & frameHeight, swapping them if the orientation has changed.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // State from any other class is passed to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // A changed orientation swaps the sides. For example, 1280x720 saved in landscape is
        // restored in portrait as 720x1280.
        if (state.landscape == isLandscape()) {
            frameWidth = state.frameWidth
            frameHeight = state.frameHeight
        } else {
            frameWidth = state.frameHeight
            frameHeight = state.frameWidth
        }
    }
}
