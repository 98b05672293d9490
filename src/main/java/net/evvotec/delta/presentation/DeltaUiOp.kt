/*
 * Each op edits a SpannableStringBuilder at a running offset. Insert adds text, Retain steps over
 * existing text, Delete removes text and stays put, and Line renders its inserts, then a newline
 * and paragraph spans. Character formats become spans in applyCharacterStyle; a mention also
 * queues an action that the caller runs on the TextView that shows the text. Rendering the ops in
 * order, passing each returned offset on to the next, builds the whole text.
 */
package net.evvotec.delta.presentation

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import net.evvotec.delta.presentation.spans.BulletIndentSpan
import net.evvotec.delta.presentation.spans.NumberedIndentSpan

/**
 * One op of a shown delta. render appends it to builder at offset and returns the new end;
 * actions the target view needs (clickable mentions) are queued to viewActions.
 */
sealed class DeltaUiOp {
    /**
     * Returns the offset the next op starts at.
     */
    abstract fun render(builder: SpannableStringBuilder, offset: Int, viewActions: MutableList<(TextView) -> Unit>): Int

    data class Insert(val value: DeltaObject, val attributes: List<DeltaUiOpAttribute>) : DeltaUiOp() {
        override fun render(builder: SpannableStringBuilder, offset: Int, viewActions: MutableList<(TextView) -> Unit>): Int {
            // DeltaObject has a single subclass, String, so this cast holds.
            val text = (value as DeltaObject.String).value
            builder.insert(offset, text)
            val end = offset + text.length
            // Spans cover exactly the inserted text, offset to end.
            attributes.forEach { applyCharacterStyle(it, builder, offset, end, viewActions) }
            return end
        }
    }

    /** Keeps length characters, restyling them. */
    data class Retain(val length: Int, val attributes: List<DeltaUiOpAttribute>) : DeltaUiOp() {
        override fun render(builder: SpannableStringBuilder, offset: Int, viewActions: MutableList<(TextView) -> Unit>): Int {
            // Clamped to the text: retaining 10 at offset 95 of 100 characters styles 95..100 and
            // returns 100.
            val end = minOf(offset + length, builder.length)
            attributes.forEach { applyCharacterStyle(it, builder, offset, end, viewActions) }
            return end
        }
    }

    data class Delete(val length: Int) : DeltaUiOp() {
        override fun render(builder: SpannableStringBuilder, offset: Int, viewActions: MutableList<(TextView) -> Unit>): Int {
            // Delete 5 at offset 3 removes 3..8 and returns 3, so the next op goes on where the
            // removed text was.
            builder.delete(offset, minOf(offset + length, builder.length))
            return offset
        }
    }

    /** A paragraph: its inserts, ended by a newline, with the line formats (lists, indents). */
    data class Line(val inserts: List<Insert>, val attributes: List<DeltaUiOpAttribute>) : DeltaUiOp() {
        override fun render(builder: SpannableStringBuilder, offset: Int, viewActions: MutableList<(TextView) -> Unit>): Int {
            var end = offset
            inserts.forEach { end = it.render(builder, end, viewActions) }
            // The newline closes the paragraph, so the paragraph spans cover a whole line.
            builder.insert(end, "\n")
            end++
            attributes.forEach { attribute ->
                val span: Any = when (attribute) {
                    is DeltaUiOpAttribute.OrderedList -> NumberedIndentSpan(
                        attribute.number, attribute.digits, attribute.indent * (attribute.indentLevel + 1), attribute.gapWidth
                    )
                    is DeltaUiOpAttribute.BulletList -> BulletIndentSpan(
                        attribute.drawable, attribute.indent * (attribute.nestingLevel + 1), attribute.gapWidth
                    )
                    is DeltaUiOpAttribute.Indent -> LeadingMarginSpan.Standard(attribute.indent * attribute.nestingLevel)
                    else -> return@forEach
                }
                // Paragraph spans cover offset..end, newline included. List margins are indent ×
                // (level + 1), so 40 at level 2 gives 120, while Indent uses indent × level, 80
                // there. Other attributes add no paragraph span.
                builder.setSpan(span, offset, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return end
        }
    }

    companion object {
        private fun applyCharacterStyle(
            attribute: DeltaUiOpAttribute,
            builder: SpannableStringBuilder,
            start: Int,
            end: Int,
            viewActions: MutableList<(TextView) -> Unit>
        ) {
            // A false Bold, Italic or Underline adds no span.
            val spans: List<Any> = when (attribute) {
                is DeltaUiOpAttribute.Bold -> if (attribute.value) listOf(StyleSpan(Typeface.BOLD)) else emptyList()
                is DeltaUiOpAttribute.Italic -> if (attribute.value) listOf(StyleSpan(Typeface.ITALIC)) else emptyList()
                is DeltaUiOpAttribute.Underline -> if (attribute.value) listOf(UnderlineSpan()) else emptyList()
                is DeltaUiOpAttribute.Link -> listOf(URLSpan(attribute.url), ForegroundColorSpan(attribute.color))
                is DeltaUiOpAttribute.Mention -> {
                    // LinkMovementMethod lets the ClickableSpan get taps; the long-click listener
                    // belongs to the whole view and reports this mention's range.
                    viewActions.add { view ->
                        view.movementMethod = LinkMovementMethod.getInstance()
                        view.setOnLongClickListener {
                            attribute.onLongPress(view, start, end)
                            true
                        }
                    }
                    listOf(BackgroundColorSpan(attribute.backgroundColor), object : ClickableSpan() {
                        override fun onClick(widget: View) = attribute.onClick(widget)

                        override fun updateDrawState(ds: TextPaint) {
                            // Only the colour is set, so the mention loses the underline a
                            // ClickableSpan draws by default.
                            ds.color = attribute.textColor
                        }
                    })
                }
                else -> emptyList()
            }
            // EXCLUSIVE_EXCLUSIVE: text inserted later at either edge does not take the span.
            spans.forEach { builder.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }
}
