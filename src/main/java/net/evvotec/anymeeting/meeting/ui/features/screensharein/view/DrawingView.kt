/*
 * Draws freehand strokes from the touch positions a caller passes to handleTouch, and reports each
 * step to a DrawingListener as a DrawEvent that carries the view size. Each stroke is a Drawing
 * with its own Path and Paint, kept in drawings and painted in order by onDraw. Ending a stroke
 * starts a timer that fades the view and then empties drawings. The first move of the next stroke
 * cancels that fade.
 */
package net.evvotec.anymeeting.meeting.ui.features.screensharein.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.ui.fadeOut
import net.evvotec.anymeeting.meeting.domain.model.annotation.DrawEvent
import net.evvotec.anymeeting.meeting.ui.features.pager.model.Drawing

class DrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var color = Color.RED
    /**
     * The list starts with one empty red stroke. setColor only affects strokes made later, since
     * each Drawing keeps its own Paint.
     */
    private val drawings = arrayListOf(createDrawing(DEFAULT_STROKE_WIDTH, color))
    private val points = ArrayList<Pair<Float, Float>>()

    var isDrawingEnabled = true
    private var isMultiTouch = false
    private var isStrokeFinished = false
    private var lastActionMasked: Int? = null

    private var listener: DrawingListener? = null

    private var fadeAnimator: ViewPropertyAnimator? = null
    private var timerHandle: DisposableHandle? = null

    fun setListener(listener: DrawingListener) {
        this.listener = listener
    }

    private fun getLastPath() = drawings.lastOrNull()?.path

    fun clearDrawings() {
        drawings.apply {
            forEach { it.path.reset() }
        }.clear()
        invalidate()
    }

    fun handleTouch(event: MotionEvent, x: Float, y: Float): Boolean {
        if (visibility != VISIBLE || !isDrawingEnabled) return false
        val drawEvent = DrawEvent(x, y, width, height)
        // This is reset on every event. Only ACTION_DOWN and a discarded tap set it again, and
        // both then make the method return false.
        isStrokeFinished = false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isMultiTouch = false
                isStrokeFinished = true
                drawings.add(createDrawing(DEFAULT_STROKE_WIDTH, color))
                points.clear()
                getLastPath()?.moveTo(x, y)
                listener?.onDrawEvent(drawEvent.copy(mouseEvent = DrawEvent.Action.DOWN))
            }
            MotionEvent.ACTION_MOVE -> {
                if (isMultiTouch) {
                    // skip
                } else {
                    if (lastActionMasked == MotionEvent.ACTION_DOWN) {
                        // stop animation
                        fadeAnimator?.setListener(null)
                        fadeAnimator?.cancel()

                        // stop timer
                        timerHandle?.dispose()

                        // set opaque
                        if (alpha < 1) {
                            alpha = 1f
                        }
                    }
                    val point = x to y
                    // Repeated positions are skipped, so points holds only distinct positions and
                    // no duplicate MOVE is sent.
                    if (points.lastOrNull() != point) {
                        getLastPath()?.lineTo(x, y)
                        points.add(point)
                        listener?.onDrawEvent(drawEvent.copy(mouseEvent = DrawEvent.Action.MOVE))
                        invalidate()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // discard strokes without movement
                if (points.size <= 1) {
                    // With no move, points.size is 0; with one distinct position it is 1. In both
                    // cases the stroke is removed. A stroke with two distinct positions is kept.
                    drawings.removeLast()
                    invalidate()
                    isStrokeFinished = true
                }
                if (isMultiTouch) {
                    // skip
                } else {
                    listener?.onDrawEvent(drawEvent.copy(mouseEvent = DrawEvent.Action.UP))
                    startTimer()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger ends the stroke for the listener as UP. Later moves are ignored
                // until the next ACTION_DOWN resets isMultiTouch.
                isMultiTouch = true
                listener?.onDrawEvent(drawEvent.copy(mouseEvent = DrawEvent.Action.UP))
                startTimer()
            }
        }
        lastActionMasked = event.actionMasked
        // return TRUE (consume event) if not multi touch and stroke is not finished
        return !isMultiTouch && !isStrokeFinished
    }

    // fades the drawings out after a pause
    fun startTimer() {
        // Disposing the old handle unregisters its completion callback, so only the newest timer
        // fades the view. The first move of a new stroke disposes it the same way.
        timerHandle?.dispose()
        timerHandle = CoroutineScope(Dispatchers.Main).launch {
            delay(4500L)
        }.invokeOnCompletion {
            // This runs once the 4.5 s delay completes. The fadeOut callback then clears all
            // strokes.
            fadeAnimator = fadeOut(duration = 1000L) { clearDrawings() }
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawings.forEach {
            canvas.drawPath(it.path, it.paint)
        }
        super.onDraw(canvas)
    }

    fun setColor(newColor: Int) {
        color = newColor
    }

    companion object {
        private const val DEFAULT_STROKE_WIDTH = 10f

        private fun createDrawing(strokeWidth: Float, color: Int) = Drawing(path = Path(), paint = Paint().apply {
            this.color = color
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = strokeWidth
            pathEffect = CornerPathEffect(10f)
        })
    }
}
