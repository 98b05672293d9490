/*
 * Software version request IQ aimed at the given JID, adding nothing to Version.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.version.elements

import org.jivesoftware.smackx.iqversion.packet.Version
import org.jxmpp.jid.Jid

class GetVersionIQ(
    jid: Jid,
) : Version(jid)
