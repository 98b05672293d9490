package net.evvotec.sip.utils.ui

import android.content.Context
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.TypedValue

/** The time (and edited mark) at the end of a chat message: smaller text in [color]. */
class ChatTimeSpannable(private val color: Int, context: Context) : MetricAffectingSpan() {
    private val textSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)

    override fun updateDrawState(paint: TextPaint) {
        updateMeasureState(paint)
        paint.color = color
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.textSize = textSize
    }
}
