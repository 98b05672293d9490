/*
 * Builds a floating window for outgoing screen sharing from view_screen_share_overlay and hands it
 * to BaseScreenShareOverlayWindow through getView and createLayoutParams. The init block wires the
 * buttons. The annotate button flips its selected state and reports it. The stop button launches
 * the interactor's stop in this window's main-thread scope. One square swatch per RemoteConfig
 * annotation colour is added to the colour row. DragListener moves the window by rewriting x and y
 * of the one shared layoutParams object and calling updateLayout; the base class gets that same
 * object.
 */
package net.evvotec.anymeeting.meeting.ui.features.screenshareout.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.PixelFormat
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.android.getScreenSize
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper.NotificationMapper
import net.evvotec.logger.LoggerFactory

/**
 * The small floating window shown over other apps while this device shares its screen: it is
 * dragged around by touch, a tap opens the meeting, and its buttons stop sharing, switch
 * annotating on and off and pick the pen colour (told to [callback]).
 */
internal class ScreenShareOverlayWindow(
    private val context: Context,
    private val configInteractor: IMeetingConfigInteractor,
    private val notificationMapper: NotificationMapper,
    private val callback: Callback
) : BaseScreenShareOverlayWindow(LoggerFactory.createLogger("ScreenShareOverlayWindow"), context) {

    /**
     * Both calls come from click listeners, so they arrive on the main thread.
     */
    interface Callback {
        fun onAnnotationToggled(visible: Boolean)
        fun onColorSelected(color: Int)
    }

    /** The screen size the window's position was last laid out for. */
    var screenSize: Size = getScreenSize(Resources.getSystem())

    /**
     * With a null root, the layout attributes of the XML root are dropped; the window's size comes
     * from layoutParams instead.
     */
    @SuppressLint("InflateParams")
    val contentView: View = LayoutInflater.from(context).inflate(R.layout.view_screen_share_overlay, null)

    /**
     * DragListener changes x and y of this one instance in place, and setEditMode pushes it again.
     * TOP|START makes x and y offsets from the top-left of the screen. FLAG_NOT_FOCUSABLE leaves
     * key input to whatever lies beneath.
     */
    val layoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        overlayType,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.START }

    /**
     * The stop call runs on the main thread, launched in this scope so the click returns at once.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        val annotate = contentView.findViewById<View>(R.id.screenShareAnnotate)
        annotate.setOnClickListener {
            // The selected state is the toggle itself: the first tap selects the button and
            // reports true.
            it.isSelected = !it.isSelected
            callback.onAnnotationToggled(it.isSelected)
        }
        contentView.findViewById<View>(R.id.screenShareStop).setOnClickListener {
            scope.launch { configInteractor.stopScreenShare() }
        }
        val colors = contentView.findViewById<LinearLayout>(R.id.screenShareColors)
        // Each swatch is size×size pixels with a start margin of a quarter of that; at 48 px the
        // gap is 12 px.
        val size = context.resources.getDimensionPixelSize(R.dimen.screen_share_overlay_color_size)
        // Swatches keep the order of the colour list, and each click reports its own colour.
        RemoteConfig.getAnnotationColors().forEach { color ->
            colors.addView(View(context).apply {
                setBackgroundColor(color)
                setOnClickListener { callback.onColorSelected(color) }
            }, LinearLayout.LayoutParams(size, size).apply { marginStart = size / 4 })
        }
        // Touches that no button takes reach DragListener, which consumes every one.
        contentView.setOnTouchListener(DragListener())
    }

    override fun getView(): View = contentView

    override fun createLayoutParams(): WindowManager.LayoutParams = layoutParams

    /**
     * Edit mode changes nothing in this window; the current layoutParams are just applied again.
     */
    override fun setEditMode(editMode: Boolean) {
        updateLayout(layoutParams)
    }

    // The window only sends actions; it follows no meeting state.
    override fun registerObservers() = Unit

    override fun unregisterObservers() = Unit

    /** Moves the window with the finger; a touch that does not move is a tap and opens the meeting. */
    private inner class DragListener : View.OnTouchListener {
        /**
         * Window position and finger position at ACTION_DOWN; each move is an offset from these,
         * not from the last step, so rounding does not add up.
         */
        private var startX = 0
        private var startY = 0
        private var touchX = 0f
        private var touchY = 0f
        /**
         * Set once the finger strays beyond TAP_SLOP from the down point, and stays set even if
         * the finger comes back.
         */
        private var moved = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // event.action is not masked here, so the down and up events of extra fingers match
            // none of these cases.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = layoutParams.x
                    startY = layoutParams.y
                    // Raw coordinates are relative to the screen, so they do not shift while the
                    // window under the finger moves.
                    touchX = event.rawX
                    touchY = event.rawY
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - touchX
                    val dy = event.rawY - touchY
                    // Squared distances need no square root: a 6 by 8 move gives 100, which is not
                    // above 100, so it is still a tap.
                    moved = moved || dx * dx + dy * dy > TAP_SLOP * TAP_SLOP
                    layoutParams.x = (startX + dx).toInt()
                    layoutParams.y = (startY + dy).toInt()
                    updateLayout(layoutParams)
                }
                MotionEvent.ACTION_UP -> if (!moved) {
                    // Any failure of send is dropped.
                    runCatching { notificationMapper.meetingContentIntent.send() }
                }
            }
            return true
        }
    }

    private companion object {
        /**
         * Pixels a touch may move and still count as a tap.
         */
        private const val TAP_SLOP = 10f
    }
}
