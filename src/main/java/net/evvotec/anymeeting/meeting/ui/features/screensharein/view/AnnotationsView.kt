/*
 * Custom view that draws every user's annotation layer and turns the local user's touches into
 * strokes on that user's layer. Each touch event restarts a per-user coroutine timer. When the
 * timer expires, the layer fades out over one second and its drawings are cleared. Losing focus or
 * visibility, or a size change, clears every layer at once and cancels all pending fades.
 */
package net.evvotec.anymeeting.meeting.ui.features.screensharein.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.android.getRealScreenSize
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee

class AnnotationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val scope = CoroutineScope(Dispatchers.Main)

    fun interface WindowFocusChangedListener {
        fun onFocusChanged(hasFocus: Boolean)
    }

    @get:JvmName("visibleToUserState") @set:JvmName("visibleToUserState")
    private var isVisibleToUser by Delegates.observable(false) { _, oldValue, visibility ->
        if (oldValue != visibility) {
            windowFocusListener?.onFocusChanged(visibility)

            if (!visibility) {
                clearAll()
            }
        }
    }
    private var windowFocusListener: WindowFocusChangedListener? = null

    var canDraw: Boolean by Delegates.observable(false) { _, oldValue, new ->
        if (oldValue != new) {
            // Turning drawing off fades the local user's layer right away instead of waiting for
            // its timer.
            if (!new) activeUserId?.also { animateClear(it) }
        }
    }

    var screenSize = context.getRealScreenSize()
    val location = intArrayOf(0,0)
    /**
     * Holds at most one delayed fade per user id, and a new schedule cancels the old job.
     */
    private var pendingJobs = linkedMapOf<Long, Job>()

    private var attendees: Collection<Attendee> = emptyList()
    var activeUserId: Long? = null
        private set

    private val layers = linkedMapOf<Long, AnnotationLayer>()

    fun setAttendees(value: Collection<Attendee>?) {
        attendees = value ?: emptyList()
        // The id is resolved only once. Later lists update the names given to new layers but never
        // change which user draws.
        if (activeUserId == null) {
            activeUserId = value?.find { it.isCurrentUser }?.attendantId?.toLongOrNull()
        }
    }

    // region internal view draw methods implemented

    private fun animateClear(userId: Long) {
        layers[userId]?.also { layer ->
            val onUpdate = { postInvalidate() }
            val animator = ValueAnimator.ofInt(layer.alpha, 0).also {
                it.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                    layer.alpha = animation.animatedValue as Int
                    onUpdate()
                })
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // After the fade, drawings are dropped and alpha is reset, so the next
                        // strokes draw fully opaque.
                        layer.drawings.clear()
                        layer.alpha = 0xFF
                        onUpdate()
                    }
                    override fun onAnimationCancel(animation: Animator) {
                        layer.alpha = 0xFF
                    }

                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                it.duration = 1_000
            }.also {
                it.start()
            }
            layer.animator = animator
        }
    }

    private fun clearAll() {
        layers.forEach { (_, layer) ->
            layer.drawings.clear()
        }
        // The map is swapped before cancelling, so jobs scheduled afterwards land in a fresh map.
        val jobs = pendingJobs
        pendingJobs = linkedMapOf()
        jobs.forEach { (_, job) -> job.cancel() }
        invalidate()
    }

    fun getOrCreateLayer(userId: Long): AnnotationLayer = layers.getOrPut(userId) {
        // The label is the display name of the attendee whose attendantId matches the id. If there
        // is no match it is empty, which hides the label box. The name is fixed when the layer is
        // first made.
        AnnotationLayer(context, attendees.find { it.attendantId == userId.toString() }?.displayName ?: "")
    }

    fun scheduleInvalidate(userId: Long) {
        postInvalidate()
        pendingJobs[userId]?.cancel()
        pendingJobs[userId] = scope.launch {
            // Each call restarts this 4.5 s wait, so a layer fades 4.5 s after its last touch
            // event, then over 1 s.
            delay(4500)
            animateClear(userId)
        }
    }

    // endregion

    // region view lifecycle and events

    override fun onDraw(canvas: Canvas) {
        // Draw layers
        layers.forEach { (_, layer) ->
            layer.drawings.forEach { (paint, path) ->
                paint.alpha = layer.alpha
                canvas.drawPath(path, paint)
            }

            // The icon and label appear only while a stroke is open, between ACTION_DOWN and
            // ACTION_UP.
            layer.lastPoint?.also { point ->
                canvas.save()
                // With a 5dp offset and a 36dp icon at density 1, a touch at (100, 200) puts the
                // icon over x 95..131, y 169..205.
                canvas.translate(point.x - layer.offset, point.y + layer.offset)
                layer.icon?.draw(canvas)
                if (layer.text.isNotEmpty()) {
                    // Moves the origin to the icon's top-right corner, (131, 169) in that example,
                    // which becomes the text baseline.
                    canvas.translate(layer.iconSize.toFloat(), -layer.iconSize.toFloat())
                    canvas.drawRoundRect(layer.textBounds, layer.cornerRadius, layer.cornerRadius, layer.boxPaint)
                    canvas.drawText(layer.text, 0f, 0f, layer.textPaint)
                }
                canvas.restore()
            }
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        screenSize = Point(w, h)
        screenSize = context.getRealScreenSize()
        getLocationOnScreen(location)
        clearAll()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val activeUserId = activeUserId
        if (!canDraw || event == null || activeUserId == null) return super.onTouchEvent(event)

        val point = PointF(event.x, event.y)
        val layer = getOrCreateLayer(activeUserId)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> layer.startStroke(point)
            MotionEvent.ACTION_MOVE -> layer.continueStroke(point)
            MotionEvent.ACTION_UP -> layer.endStroke(point)
        }
        scheduleInvalidate(activeUserId)
        // Consuming the event keeps the gesture's later MOVE and UP events coming here.
        return true
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Visible to the user means both VISIBLE and focused, and the setter acts only when that
        // value changes.
        isVisibleToUser = visibility == VISIBLE && hasWindowFocus
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        isVisibleToUser = visibility == VISIBLE && hasWindowFocus()
    }

    // endregion

    fun setOnWindowVisibilityListener(value: WindowFocusChangedListener?) {
        // A listener removed while the view is visible is told it is no longer visible. A new
        // listener gets the current state at once if the view is attached.
        if (value == null && isVisibleToUser) {
            windowFocusListener?.onFocusChanged(false)
        }
        if (isAttachedToWindow && value != null) {
            value.onFocusChanged(isVisibleToUser)
        }
        windowFocusListener = value
    }
}
