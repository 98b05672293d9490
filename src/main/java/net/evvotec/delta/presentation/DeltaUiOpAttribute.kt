package net.evvotec.delta.presentation

import android.graphics.drawable.Drawable
import android.view.View
import net.evvotec.delta.presentation.spans.NumberedIndentSpan

/** A format of a shown delta op, with what drawing it needs (colours and sizes in pixels). */
sealed class DeltaUiOpAttribute {
    data class Bold(val value: Boolean) : DeltaUiOpAttribute()

    data class Italic(val value: Boolean) : DeltaUiOpAttribute()

    data class Underline(val value: Boolean) : DeltaUiOpAttribute()

    data class Link(val url: String, val color: Int) : DeltaUiOpAttribute()

    /** A line attribute: the line is a bullet item drawn with drawable. */
    data class BulletList(
        val drawable: Drawable,
        val nestingLevel: Int,
        val gapWidth: Int,
        val indent: Int,
        val verticalPadding: Int,
    ) : DeltaUiOpAttribute()

    /** A line attribute: the line is item number of an ordered list at indentLevel. */
    data class OrderedList(
        val index: Int,
        val indentLevel: Int,
        val digits: NumberedIndentSpan.Digits,
        val gapWidth: Int,
        val indent: Int,
        val verticalPadding: Int,
    ) : DeltaUiOpAttribute() {
        var number: Int = 1
    }

    /** A line attribute: the line is indented nestingLevel times. */
    data class Indent(val nestingLevel: Int, val indent: Int, val verticalPadding: Int) : DeltaUiOpAttribute()

    class Mention(
        val textColor: Int,
        val backgroundColor: Int,
        val referenceTextSize: Int,
        val textSizeFactor: Float,
        val onClick: (View) -> Unit,
        val onLongPress: (View, Int, Int) -> Unit,
    ) : DeltaUiOpAttribute()
}
