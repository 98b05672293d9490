/*
 * Builds a PhoneParser from three reflective stubs that answer by method name alone: the default
 * region is "US", the minimum length is 0, and everything else is null. It then checks
 * normalizeNumber on an eleven-digit number and a six-digit one.
 */
package net.evvotec.sip.domain.model.contact

import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class PhoneParserTest {
    /**
     * Arguments are ignored, so every call to a given method gets the same answer.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun countryCodeIsDroppedOnlyFromNumbersLongerThanTheMinimum() {
        val parser = PhoneParser(
            stub { if (it == "getDefaultRegion") "US" else null },
            stub { if (it == "getMinPhoneNumberLength") 0 else null },
            stub { null }
        )
        // The leading 1 of "15551234567" is removed, leaving "5551234567", while "123456" comes
        // back unchanged.
        assertEquals("5551234567", parser.normalizeNumber("15551234567"))
        assertEquals("123456", parser.normalizeNumber("123456"))
    }
}
