/*
 * Shows attendees' annotations as a full-screen overlay above a shared screen. start inflates the
 * overlay layout once, seeds its AnnotationsView with the current attendees, and lets the base
 * class add the window and register observers. Draw events from videoLayout are mapped from the
 * sender's canvas to screen pixels and drawn on that sender's layer. Edit mode switches the window
 * between passing touches through and receiving them. close removes the window and drops the
 * inflated view.
 */
package net.evvotec.anymeeting.meeting.ui.features.screenshareout.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PointF
import android.hardware.input.InputManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.annotation.ColorEvent
import net.evvotec.anymeeting.meeting.domain.model.annotation.DrawEvent
import net.evvotec.anymeeting.meeting.domain.model.annotation.IAnnotationEvent
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.ui.features.screensharein.view.AnnotationsView
import net.evvotec.logger.LoggerFactory

internal class ScreenAnnotationOverlayWindow(
    private val context: Context,
    private val meetingConfigInteractor: IMeetingConfigInteractor,
    private val meetingInteractor: IMeetingInteractor
) : BaseScreenShareOverlayWindow(LoggerFactory.createLogger("AnnotationsOverlayWindow"), context), AnnotationsView.WindowFocusChangedListener {

    private var overlayView: View? = null
    var annotationsView: AnnotationsView? = null
        private set
    /**
     * Events are handled in coroutines on the main thread because they change views.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var observing = false

    // Applies incoming annotation events to the layer of the attendee that sent them
    private val annotationEventsObserver = Observer<IAnnotationEvent> { event ->
        scope.launch(Dispatchers.Main) {
            when {
                event is ColorEvent -> {
                    // A color string that cannot be parsed leaves the layer's color unchanged.
                    val color = runCatching { Color.parseColor(event.updatedColor) }.getOrNull() ?: return@launch
                    annotationsView?.getOrCreateLayer(event.viewerAttendantId)?.color = color
                }

                event is DrawEvent -> {
                    annotationsView?.let { view ->
                        val attendantId = event.viewerAttendantId ?: return@let
                        // Canvas sizes below 1 count as 1 in the scale, which avoids dividing by
                        // zero.
                        val screenSize = view.screenSize
                        // The sender's canvas is scaled to cover the screen and centered on it
                        val scaleFactor = max(
                            screenSize.x / max(1, event.canvasWidth).toFloat(),
                            screenSize.y / max(1, event.canvasHeight).toFloat()
                        )

                        // Example: a 1920x1080 canvas on a 1080x2400 screen gives scale
                        // max(0.5625, 2.22) = 2.22. The scaled canvas is about 4267 px wide and is
                        // shifted left by about 1593 px, so clientX 960 maps to about 540, the
                        // screen's center. The view's own on-screen offset is then subtracted.
                        PointF().apply {
                            x = (event.clientX * scaleFactor)
                                .plus((screenSize.x - (event.canvasWidth * scaleFactor)) / 2)
                                .minus(view.location[0])
                            y = (event.clientY * scaleFactor)
                                .plus((screenSize.y - (event.canvasHeight * scaleFactor)) / 2)
                                .minus(view.location[1])
                        }.let { point ->
                            view.getOrCreateLayer(attendantId).let { layer ->
                                when (event.mouseEvent) {
                                    // Any other action draws nothing but still triggers the
                                    // invalidate below.
                                    DrawEvent.Action.UP -> layer.endStroke(point)
                                    DrawEvent.Action.DOWN -> layer.startStroke(point)
                                    DrawEvent.Action.MOVE -> layer.continueStroke(point)
                                    else -> Unit
                                }
                            }
                        }

                        // Only this attendee's layer is scheduled for redraw, once per draw event.
                        view.scheduleInvalidate(attendantId)
                    }
                }
            }
        }
    }

    /**
     * Keeps the view's attendee list in step with layoutStatus.
     */
    private val attendeesObserver = Observer<Collection<Attendee>> { tiles ->
        annotationsView?.setAttendees(tiles)
    }

    override fun getView(): View? = overlayView

    override fun createLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            overlayType,
            when {
                // With no extra flag, the overlay takes touches for drawing. Otherwise
                // FLAG_NOT_TOUCHABLE lets touches pass to the app below. The window is never
                // focusable.
                isInEditMode -> DEFAULT_FLAG
                else -> WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            }.or(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE),
            PixelFormat.TRANSLUCENT
        ).apply {
            // From Android 12, touches that pass through an overlay are blocked if its opacity
            // exceeds the system's maximum obscuring opacity, so alpha is set to that limit. If
            // the input service is unavailable, 0.8 is used instead.
            alpha = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.getSystemService(Context.INPUT_SERVICE)?.let { it as? InputManager }?.maximumObscuringOpacityForTouch ?: .8f
            } else {
                1.0f
            }
        }
    }

    override fun setEditMode(editMode: Boolean) {
        // The params are rebuilt from isInEditMode, which already holds editMode at this point.
        // They are applied only if the view is attached.
        updateLayout(createLayoutParams())
        annotationsView?.canDraw = editMode
    }

    @SuppressLint("InflateParams")
    override fun start() {
        // The view is inflated once until close clears it. If the layout has no annotationsView,
        // incoming events change nothing.
        overlayView = overlayView ?: LayoutInflater.from(context).inflate(R.layout.view_annotation_overlay, null).apply {
            annotationsView = findViewById<AnnotationsView?>(R.id.annotationsView)?.also {
                it.setAttendees(meetingInteractor.layoutStatus.value)
            }
        }

        super.start()
    }

    override fun registerObservers() {
        // The flag keeps observers from being added twice when start repeats. The window listener
        // is set again on every call.
        if (observing.not()) {
            observing = true
            meetingConfigInteractor.videoLayout.observeForever(annotationEventsObserver)
            meetingInteractor.layoutStatus.observeForever(attendeesObserver)
        }
        annotationsView?.setOnWindowVisibilityListener(this)
    }

    override fun unregisterObservers() {
        meetingConfigInteractor.videoLayout.removeObserver(annotationEventsObserver)
        meetingInteractor.layoutStatus.removeObserver(attendeesObserver)
        observing = false
        annotationsView?.setOnWindowVisibilityListener(null)
    }

    override fun onFocusChanged(focused: Boolean) {
        // Echo cancellation is turned off while the annotation view has window focus and turned
        // back on when it loses focus.
        meetingConfigInteractor.setEchoCancel(!focused)
    }

    override fun close() {
        super.close()
        // Clearing the view makes the next start inflate a new one.
        overlayView = null
    }

    private companion object {
        private const val DEFAULT_FLAG = 0
    }
}
