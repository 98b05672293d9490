/*
 * Checks that the pattern built from the typed text "+1 23" finds those characters in order with
 * formatting between them, and that the plus sign is required.
 */
package net.evvotec.sip.utils.regexp

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RegexpHelperTest {

    @Test
    fun phonePatternFindsTypedDigitsAcrossFormatting() {
        val pattern = Regex(RegexpHelper().toPhoneRegexp("+1 23"))
        assertTrue(pattern.containsMatchIn("call +1 (2) 3-4"))
        // Without the leading "+" there is no match.
        assertFalse(pattern.containsMatchIn("1 2 3"))
    }
}
