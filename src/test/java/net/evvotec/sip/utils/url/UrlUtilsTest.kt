/*
 * Checks that parseUrl trims its input, adds https to an address with no scheme, and accepts http
 * in any case. It returns null for other schemes and for blank text.
 */
package net.evvotec.sip.utils.url

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlUtilsTest {

    @Test
    fun acceptsWebAddressesOnly() {
        assertEquals("https://example.org/a", UrlUtils.parseUrl(" example.org/a ").toString())
        // The scheme is lowercased here, so the check does not depend on the case the result
        // keeps.
        assertEquals("http", UrlUtils.parseUrl("HTTP://x.org")!!.scheme!!.lowercase())
        assertNull(UrlUtils.parseUrl("ftp://x.org"))
        assertNull(UrlUtils.parseUrl("  "))
    }
}
