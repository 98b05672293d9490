package net.evvotec.sip.utils.extensions

import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextExtensionsTest {

    @Test
    fun highlightsEveryMatchIgnoringCase() {
        val text = "an".highlightMatch("Anna and Dan")
        val spans = text.getSpans(0, text.length, StyleSpan::class.java)
        assertEquals(listOf(0, 5, 10), spans.map { text.getSpanStart(it) }.sorted())
        assertEquals(0, "".highlightMatch("Anna").getSpans(0, 4, StyleSpan::class.java).size)
    }
}
