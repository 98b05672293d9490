/*
 * Turns touches on an overlay into a drawing stroke, a pinch zoom, a one-finger pan or a click.
 * onTouch first maps each event through the inverse of matrix and offers it to the drawing view.
 * If the drawing does not take it, the ScaleGestureDetector calls onScale during a pinch, and
 * one-finger moves translate the matrix. Both paths end in clampAndApply, which bounds the
 * translation, copies the matrix into the scale and translation of the content and drawing views,
 * and reports the lock state. onScale changes scale and the matrix by the same factor.
 */
package net.evvotec.anymeeting.meeting.ui.features.screensharein.model

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import net.evvotec.anymeeting.meeting.ui.features.screensharein.view.DrawingView
import net.evvotec.anymeeting.meeting.ui.features.video.view.ScreenLockListener

/**
 * Pinch zoom and pan of the incoming screen share: touches on [overlay] go to the drawing first (in
 * content coordinates), else zoom/pan [content] and the drawing by [matrix]; a plain tap clicks
 * the overlay. Zoomed in, the screen is locked (no paging).
 */
@SuppressLint("ClickableViewAccessibility")
class ScaleGestureHelper(
    private val overlay: View,
    private val content: View,
    private val drawingView: DrawingView
) : ScaleGestureDetector.SimpleOnScaleGestureListener(), View.OnTouchListener {

    /**
     * The content-to-overlay transform; onScale and onTouch only post scales and translations to
     * it.
     */
    val matrix = Matrix()
    /**
     * Scratch buffer for the matrix's nine entries, refilled from the matrix before each read.
     */
    val matrixValues = FloatArray(9)
    /**
     * Zoom factor between 1 and MAX_SCALE.
     */
    var scale = 1f

    private var screenLockListener: ScreenLockListener? = null
    private val detector = ScaleGestureDetector(overlay.context, this)
    /**
     * Reused for every event, so onTouch allocates nothing.
     */
    private val inverse = Matrix()
    private val point = FloatArray(2)
    /**
     * Position of the previous event, used for the pan delta; drawing touches do not update it.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Set once the gesture draws, adds a second finger or pans; a set flag stops ACTION_UP from
     * clicking.
     */
    private var moved = false

    init {
        overlay.setOnTouchListener(this)
    }

    fun setScreenLockListener(listener: ScreenLockListener) {
        screenLockListener = listener
    }

    fun applyMatrix(matrix: Matrix) {
        // clampAndApply passes this.matrix itself, so there is nothing to copy then.
        if (matrix !== this.matrix) this.matrix.set(matrix)
        this.matrix.getValues(matrixValues)
        for (view in arrayOf(content, drawingView)) {
            // A zero pivot makes the view scale about its top-left corner, which matches a matrix
            // that scales and then translates.
            view.pivotX = 0f
            view.pivotY = 0f
            view.scaleX = matrixValues[Matrix.MSCALE_X]
            view.scaleY = matrixValues[Matrix.MSCALE_Y]
            view.translationX = matrixValues[Matrix.MTRANS_X]
            view.translationY = matrixValues[Matrix.MTRANS_Y]
        }
        // Zoomed in above 1 means locked; the listener hears this on every apply, even when
        // nothing changed.
        screenLockListener?.onScreenLockChanged(scale > 1f)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Events come in overlay space, and the inverse maps them to content space. Example: at
        // scale 2 with translation (-100, 0), a touch at (300, 50) maps to (200, 25).
        matrix.invert(inverse)
        point[0] = event.x
        point[1] = event.y
        inverse.mapPoints(point)
        // A drawing touch ends here: the detector never sees it, lastX/lastY stay as they were,
        // and moved stops the later UP from clicking.
        if (drawingView.handleTouch(event, point[0], point[1])) {
            moved = true
            return true
        }
        detector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> moved = false
            MotionEvent.ACTION_POINTER_DOWN -> moved = true
            // At scale 1 the clamp bounds are 0..0, so panning there could not move anything
            // anyway.
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !detector.isInProgress && scale > 1f) {
                matrix.postTranslate(event.x - lastX, event.y - lastY)
                moved = true
                clampAndApply()
            }
            MotionEvent.ACTION_UP -> if (!moved) v.performClick()
        }
        lastX = event.x
        lastY = event.y
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Example: at scale 3 with scaleFactor 1.5 the product is 4.5, coerced to 4, so factor is
        // 4/3 and the matrix grows by just that much.
        val newScale = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
        val factor = newScale / scale
        scale = newScale
        // Scaling about the gesture's focus keeps that point still on the overlay.
        matrix.postScale(factor, factor, detector.focusX, detector.focusY)
        clampAndApply()
        return true
    }

    /** Keeps the zoomed content covering the overlay. */
    private fun clampAndApply() {
        matrix.getValues(matrixValues)
        // Bounds come from the overlay's size: at width 1000 and scale 2, the x translation stays
        // within −1000..0.
        val minX = overlay.width * (1 - scale)
        val minY = overlay.height * (1 - scale)
        matrixValues[Matrix.MTRANS_X] = matrixValues[Matrix.MTRANS_X].coerceIn(minX, 0f)
        matrixValues[Matrix.MTRANS_Y] = matrixValues[Matrix.MTRANS_Y].coerceIn(minY, 0f)
        matrix.setValues(matrixValues)
        applyMatrix(matrix)
    }

    companion object {
        private const val MAX_SCALE = 4f
    }
}
