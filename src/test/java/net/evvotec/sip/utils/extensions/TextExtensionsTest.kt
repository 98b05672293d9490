/*
 * Tests two text helpers. highlightMatch marks every case-insensitive occurrence of the receiver
 * with a StyleSpan and marks nothing for an empty query. matchHighlight returns whether the
 * pattern matched, paired with text that has a span over the match.
 */
package net.evvotec.sip.utils.extensions

import android.text.style.StyleSpan
import java.util.regex.Pattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextExtensionsTest {

    @Test
    fun highlightsEveryMatchIgnoringCase() {
        // In "Anna and Dan", "an" is found at 0 ("An"), 5 ("an" in "and") and 10 ("an" in "Dan").
        val text = "an".highlightMatch("Anna and Dan")
        val spans = text.getSpans(0, text.length, StyleSpan::class.java)
        assertEquals(listOf(0, 5, 10), spans.map { text.getSpanStart(it) }.sorted())
        assertEquals(0, "".highlightMatch("Anna").getSpans(0, 4, StyleSpan::class.java).size)
    }

    @Test
    fun patternHighlightTellsWhetherAnythingMatched() {
        // In "(555) 12-34", 5\D*5 matches the first two 5s with nothing between them, so the span
        // covers indexes 1 to 3, with the end excluded.
        val (found, text) = "(555) 12-34".matchHighlight(Pattern.compile("5\\D*5"))
        val spanned = text as android.text.Spanned
        val span = spanned.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(1 to 3, spanned.getSpanStart(span) to spanned.getSpanEnd(span))
        assertTrue(found)
        assertFalse("abc".matchHighlight(Pattern.compile("9")).first)
    }
}
