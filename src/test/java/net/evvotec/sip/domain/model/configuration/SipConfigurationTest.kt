/*
 * Builds SipConfiguration JSON from one template and checks fromJson in two ways. First, it checks
 * how the register expiry is bounded and that a parsed value survives toJson and fromJson
 * unchanged. Second, it checks how the SipTransport and srtp fields choose the transport type and
 * whether getServerAddress carries the port.
 */
package net.evvotec.sip.domain.model.configuration

import net.evvotec.sip.domain.model.sip.SipTransportType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SipConfigurationTest {

    /**
     * Only expiry, transport and srtp vary. The port is always 5080, and transport defaults to the
     * empty string.
     */
    private fun json(expiry: Int, transport: String = "", srtp: Boolean = false) =
        """{"PhoneID":"u1","Password":"p","ServerUrl":"sip.host","LocalPort":0,"ServerPort":5080,
           "RegisterExpiration":$expiry,"SipTransport":"$transport","srtp":$srtp}"""

    @Test
    fun registerExpiryIsClampedTo1Until3600AndSurvivesTheRoundTrip() {
        // Both 0 (below range) and 7200 (above range) become 90 rather than the nearest bound,
        // while 3600 is kept, so the top of the range is inclusive.
        assertEquals(90, SipConfiguration.fromJson(json(0)).registerExpiration)
        assertEquals(90, SipConfiguration.fromJson(json(7200)).registerExpiration)
        assertEquals(3600, SipConfiguration.fromJson(json(3600)).registerExpiration)
        val parsed = SipConfiguration.fromJson(json(600))
        // Compares whole objects, so every field read by fromJson must be written back by toJson.
        assertEquals(parsed, SipConfiguration.fromJson(parsed.toJson()))
    }

    @Test
    fun transportAndServerAddressFollowSrtpAndTransportSetting() {
        val tcp = SipConfiguration.fromJson(json(60, "TCPOnly"))
        assertEquals(SipTransportType.TCP, tcp.transportType)
        // TCPOnly gives "sip.host:5080", while an empty transport gives the bare host with no
        // port.
        assertEquals("sip.host:5080", tcp.getServerAddress())
        assertEquals("sip.host", SipConfiguration.fromJson(json(60)).getServerAddress())
        // srtp = true yields TLS even though UDPOnly was asked for.
        assertEquals(SipTransportType.TLS, SipConfiguration.fromJson(json(60, "UDPOnly", srtp = true)).transportType)
    }
}
