/*
 * Holds one user's annotation state: colored stroke paths, a fade alpha, and the pen icon and name
 * label shown at the current touch point. Strokes are built by calling startStroke, continueStroke
 * and endStroke in that order. continueStroke and endStroke do nothing unless a stroke is open. A
 * color change starts a new drawing, so earlier strokes keep their color.
 */
package net.evvotec.anymeeting.meeting.ui.features.screensharein.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.android.dpIntToPx

class AnnotationLayer(context: Context, val text: String) {
    var color: Int = Color.RED
        set(value) {
            // Setting the same color again adds no drawing, so repeated calls don't pile up empty
            // paths.
            if (field == value) return
            field = value
            // Strokes always extend the last drawing, so this entry makes every later stroke use
            // the new color.
            drawings.add(AnnotationDrawing(value))

            // Set new icon color filter
            icon = icon?.mutate()?.apply {
                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(value, BlendModeCompat.SRC_IN)
            }

            // Set new rectangle color
            boxPaint.color = value
        }
    var alpha: Int = 0xFF

    val drawings: MutableList<AnnotationDrawing> = mutableListOf()

    val offset: Int = context.dpIntToPx(5).toInt()
    val iconSize: Int = context.dpIntToPx(36).toInt()
    val cornerRadius: Float = context.dpIntToPx(4)

    var animator: ValueAnimator? = null

    var lastPoint: PointF? = null

    var icon: Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_am_edit)?.let {
        // The bounds sit above and to the right of the origin, so the icon's bottom-left corner
        // lands wherever the canvas is translated.
        it.setBounds(0, -iconSize, iconSize, 0)
        it.mutate().apply {
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
        }
    }
    val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = context.dpIntToPx(20)
        style = Paint.Style.FILL
    }
    val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
    }
    /**
     * Measured once around the text baseline at (0, 0) and widened by 4dp on each side, so the box
     * backs the label drawn at that baseline.
     */
    val textBounds = Rect().also { textPaint.getTextBounds(text, 0, text.length, it) }
        .let {
            val padding = context.dpIntToPx(4)
            RectF(
                it.left - padding, it.top - padding,
                it.right + padding, it.bottom + padding
            )
        }

    fun startStroke(point: PointF) {
        animator?.cancel()
        // The first stroke needs a drawing to add to; later strokes join the last drawing's path
        // as new subpaths.
        if (drawings.isEmpty()) {
            drawings.add(AnnotationDrawing(color = color))
        }
        drawings.lastOrNull()?.path?.moveTo(point.x, point.y)
        lastPoint = point
    }

    fun continueStroke(point: PointF) {
        // Moves that arrive before startStroke, or after endStroke, are ignored.
        lastPoint ?: return
        drawings.lastOrNull()?.path?.lineTo(point.x, point.y)
        lastPoint = point
    }

    fun endStroke(point: PointF) {
        lastPoint ?: return
        drawings.lastOrNull()?.path?.lineTo(point.x, point.y)
        // Clearing lastPoint also hides the icon and label in the view's draw pass.
        lastPoint = null
    }
}
