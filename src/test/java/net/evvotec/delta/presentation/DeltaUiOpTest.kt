/*
 * Renders a numbered line followed by plain text into a spannable. It then checks the text, the
 * bold span over the first word, and the list-number span over the first line with its newline.
 */
package net.evvotec.delta.presentation

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import net.evvotec.delta.presentation.spans.NumberedIndentSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeltaUiOpTest {
    @Test
    fun orderedLinesRenderWithTheirNumbersAndStyles() {
        // Item number 14 in Roman digits gives the label xiv., as asserted below.
        val item = DeltaUiOpAttribute.OrderedList(0, 0, NumberedIndentSpan.Digits.ROMAN, 8, 20, 4).apply { number = 14 }
        val ops = listOf(
            DeltaUiOp.Line(listOf(DeltaUiOp.Insert(DeltaObject.String("one"), listOf(DeltaUiOpAttribute.Bold(true)))), listOf(item)),
            DeltaUiOp.Insert(DeltaObject.String("tail"), emptyList()),
        )
        val builder = SpannableStringBuilder()
        var end = 0
        // Each op renders at the end offset that the previous one returned, so the line's insert
        // and the tail follow each other without a gap.
        ops.forEach { end = it.render(builder, end, ArrayList()) }

        assertEquals("one\ntail", builder.toString())
        val bold = builder.getSpans(0, builder.length, StyleSpan::class.java).single()
        assertEquals(listOf(Typeface.BOLD, 0, 3), listOf(bold.style, builder.getSpanStart(bold), builder.getSpanEnd(bold)))
        val number = builder.getSpans(0, builder.length, NumberedIndentSpan::class.java).single()
        assertEquals(listOf("xiv.", 0, 4), listOf(number.label, builder.getSpanStart(number), builder.getSpanEnd(number)))
        assertEquals("ab", NumberedIndentSpan.Digits.ALPHABET.format(28))
    }
}
