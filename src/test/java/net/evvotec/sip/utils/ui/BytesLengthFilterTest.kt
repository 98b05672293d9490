/*
 * Checks that BytesLengthFilter, an InputFilter, caps text at 5 UTF-8 bytes and trims an insertion
 * only at whole characters. A null result keeps the insertion as typed, while a returned sequence
 * replaces it.
 */
package net.evvotec.sip.utils.ui

import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BytesLengthFilterTest {

    @Test
    fun limitsUtf8BytesWithoutSplittingCharacters() {
        val filter = BytesLengthFilter(5)
        val dest = SpannableStringBuilder("ab")
        // "ab" plus "cd" makes 4 bytes, within the limit of 5, so the input is kept.
        assertNull(filter.filter("cd", 0, 2, dest, 2, 2))
        // "é" takes two bytes: only one fits after "ab" + "c".
        assertEquals("cé", filter.filter("céé", 0, 3, dest, 2, 2).toString())
        // Three "é" already take 6 bytes, over the limit, so nothing can be added.
        assertEquals("", filter.filter("x", 0, 1, SpannableStringBuilder("ééé"), 3, 3).toString())
        // Replacing text frees its bytes.
        assertNull(filter.filter("xyz", 0, 3, dest, 0, 2))
    }
}
