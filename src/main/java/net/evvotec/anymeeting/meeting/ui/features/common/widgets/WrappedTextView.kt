/*
 * Shrinks a text view's width to its widest laid-out line.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class WrappedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Wrapped text otherwise keeps the full available width. With lines of 120.4 and 80 pixels
        // and 8 of padding per side, the width becomes 8 + 121 + 8 = 137.
        val maxLineWidth = layout.run {
            (0 until lineCount).maxOfOrNull {
                getLineWidth(it)
            } ?: 0f
        }
        // Keeps the height that the superclass measured.
        setMeasuredDimension(
            paddingStart + ceil(maxLineWidth).toInt() + paddingEnd,
            measuredHeight
        )
    }
}
