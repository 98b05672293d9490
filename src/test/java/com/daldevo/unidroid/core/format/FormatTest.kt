/*
 * Unit-tests the logo-name helpers and the two display-text extensions. Plain names reduce to the
 * upper-cased first letters of two words, and a leading multi-unit symbol is kept whole.
 */
package com.daldevo.unidroid.core.format

import org.junit.Assert.assertEquals
import org.junit.Test

class FormatTest {

    @Test
    fun logoNameTakesTheFirstLettersOfTwoWords() {
        assertEquals("JS", formatLogoName("john smith-doe jr"))
        // The double space still yields two initials.
        assertEquals("JS", formatLogoNameLegacy("john  smith"))
        assertEquals("Q", "q".toDisplayText())
        // An empty input returns an empty string rather than throwing.
        assertEquals("", "".toLegacyDisplayText())
    }

    @Test
    fun logoNameKeepsALeadingEmojiWhole() {
        assertEquals("\uD83D\uDE00", formatLogoName("\uD83D\uDE00 party"))
        assertEquals("\uD83E\uDD16", formatLogoName("\uD83E\uDD16 bots"))
        assertEquals("\u2764\uFE0F", formatLogoNameLegacy("\u2764\uFE0F love"))
        assertEquals("\uD83C\uDDE9\uD83C\uDDEA", "\uD83C\uDDE9\uD83C\uDDEA team".toDisplayText())
    }
}
