/*
 * Tests the SIP helpers. URIs are built with extensions on a `SipUriValidator` and then checked by
 * it. Header texts are parsed into names, numbers, URIs and contacts. Status codes are sorted into
 * failures and non-failures. Thrown errors, including a coroutine timeout, are mapped onto
 * `USipException` types.
 */
package com.daldevo.usip.sdk.utils

import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.utils.errors.DefaultPjSipErrorMapper
import com.daldevo.usip.sdk.utils.errors.UErrorMapper
import com.daldevo.usip.sdk.utils.extensions.toSipUri
import com.daldevo.usip.sdk.utils.extensions.toValidSipUri
import com.daldevo.usip.sdk.utils.network.SipUriValidator
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SipRulesTest {

    private val validator = object : SipUriValidator {
        override fun isValid(uri: String) = Regex("^sips?:[^\\s@]+(@[^\\s@]+)?$").matches(uri)
    }

    @Test
    fun sipUrisAreBuiltFromNumbersAndChecked() {
        // The input is trimmed, and the given domain is added only when the input has no `@` host
        // of its own. Input that already carries a scheme is kept unchanged.
        assertEquals("sip:+15551234@pbx.example", validator.toSipUri(" +15551234 ", "pbx.example"))
        assertEquals("sip:200@other.example", validator.toSipUri("200@other.example", "pbx.example"))
        assertEquals("sips:300@pbx.example", validator.toSipUri("sips:300@pbx.example", "x"))
        // With no domain, only the `sip:` prefix is added before the validator checks the result.
        assertEquals("sip:201", validator.toValidSipUri("201"))
        // Each bad input must throw `SdkCore`. The `AssertionError` raised inside the try is not
        // swallowed, because the catch takes only `SdkCore`.
        for (bad in listOf("", "two words")) {
            try {
                validator.toValidSipUri(bad)
                throw AssertionError("'$bad' is no SIP URI")
            } catch (e: USipException.SdkCore) {
            }
        }
    }

    @Test
    fun headerTextsAreParsed() {
        val rpid = "\"John Doe\" <sip:+15551234@pbx.example;user=phone>;party=calling"
        // `parseNumber` yields the quoted display name and `parsePhoneNumber` the user part of the
        // URI. Without a quoted name, `parseNumber` gives an empty string.
        assertEquals("John Doe", rpid.parseNumber())
        assertEquals("+15551234", rpid.parsePhoneNumber())
        assertEquals("", "<sip:200@pbx.example>".parseNumber())
        // The display name, the angle brackets, the URI parameters after `;` and the header
        // parameters are all dropped.
        assertEquals("sip:200@pbx.example", "\"Bob\" <sip:200@pbx.example;transport=udp>;tag=1".normalizeUri())
        // `normalizeContact` keeps the user part when there is one and the host otherwise, and
        // drops the port in both cases.
        assertEquals("200", "<sip:200@10.0.0.1:5060>".normalizeContact())
        assertEquals("pbx.example", "sip:pbx.example:5060".normalizeContact())
    }

    @Test
    fun onlyErrorAnswersOutsideBusyAndCancelFail() {
        // The expected failures are these 4xx/5xx answers. 486 and 487 are excluded, and so are
        // 2xx and 603.
        assertTrue(isFailureStatus(404))
        assertTrue(isFailureStatus(503))
        assertFalse(isFailureStatus(486))
        assertFalse(isFailureStatus(487))
        assertFalse(isFailureStatus(200))
        assertFalse(isFailureStatus(603))
    }

    @Test
    fun errorsAreMappedToSdkExceptions() {
        val mapper = UErrorMapper(DefaultPjSipErrorMapper())
        val own = USipException.SdkCore("own")
        // An exception that is already an SDK type passes through as the same instance.
        assertSame(own, mapper.map(own))
        val pj = mapper.map(Exception("Invalid URI (PJSIP_EINVALIDURI)"))
        assertTrue(pj is USipException.SdkCore)
        assertEquals("Invalid URI (PJSIP_EINVALIDURI)", pj.message)
        // `withTimeout(1)` around a one-second delay throws a timeout cancellation. The mapper
        // must turn it into `TimeoutException`.
        val timeout = runBlocking {
            try {
                withTimeout(1) { delay(1_000) }
                null
            } catch (e: Exception) {
                mapper.map(e)
            }
        }
        assertTrue(timeout is USipException.TimeoutException)
    }
}
