/*
 * Pins what PhoneUtils gives for normalising, recognising, formatting, validating and splitting
 * numbers. The default locale is set to US before each test, and one case switches it to UK to get
 * a national prefix.
 */
package net.evvotec.sipdata.utils.phone

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneUtilsTest {

    /**
     * The default locale is global to the JVM, so each test starts from US whatever an earlier one
     * left.
     */
    @Before
    fun usLocale() = Locale.setDefault(Locale.US)

    @Test
    fun normalizesAndRecognisesNumbers() {
        assertEquals("6502530000", PhoneUtils.normalizeNumber("(650) 253-0000"))
        // Given the region "US", the expected result carries the +1 country code, while without a
        // region the previous case keeps only the digits.
        assertEquals("+16502530000", PhoneUtils.normalizeNumber("650.253.0000", "US"))
        // Input with no digits is expected to give null, not an empty string.
        assertNull(PhoneUtils.normalizeNumber(" - "))
        // Star and hash are kept as dialable characters, while spaces, brackets and dashes are
        // dropped.
        assertEquals("6502530000*2#", PhoneUtils.getNumberWithoutSeparators("(650) 253-0000*2#"))
        assertTrue(PhoneUtils.isPhoneNumber("+1 (650) 253-0000"))
        assertFalse(PhoneUtils.isPhoneNumber("john.doe"))
    }

    @Test
    fun formatsValidNumbersForTheirRegion() {
        assertEquals("(650) 253-0000", PhoneUtils.formatNumber("6502530000"))
        assertEquals("+44 20 7031 3000", PhoneUtils.formatNumber("+442070313000"))
        // A number too short to be valid is expected back unchanged from both formatters.
        assertEquals("1234", PhoneUtils.formatNumber("1234"))
        assertEquals("1234", PhoneUtils.formatPhoneNumber("1234"))
        assertFalse(PhoneUtils.isValidPhoneNumber(null))
    }

    @Test
    fun splitsDialPartsAndNationalPrefixes() {
        // Two commas split off the dial part, a semicolon does too, and a number with neither has
        // no dial part.
        assertEquals("123#", PhoneUtils.extractDialPart("6502530000,,123#"))
        assertEquals("6502530000", PhoneUtils.removeDialPart("6502530000;123"))
        assertNull(PhoneUtils.extractDialPart("6502530000"))
        // Letters map to keypad digits, so FLOWERS becomes 3569377 after the leading 1 and 800.
        assertEquals("18003569377", PhoneUtils.toDialableNumber("1 (800) FLOWERS"))
        assertNull(PhoneUtils.extractNationalPrefix("+44 20 7031 3000"))
        // Under the UK locale, the leading 0 of a national number is its prefix. The locale is
        // then put back to US.
        Locale.setDefault(Locale.UK)
        assertEquals("0", PhoneUtils.extractNationalPrefix("020 7031 3000"))
        Locale.setDefault(Locale.US)
    }
}
