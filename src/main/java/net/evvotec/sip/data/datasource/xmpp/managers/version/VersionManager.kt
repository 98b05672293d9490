/*
 * Version query manager bound to one XMPP connection; the protected constructor leaves the
 * companion factory as the way to build one.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.version

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory
import org.jivesoftware.smack.XMPPConnection

/**
 * Manager for XMPP software version queries
 */
class VersionManager protected constructor(connection: XMPPConnection) : XmppManagerBase(connection) {

    companion object {
        /**
         * Shared factory; each create call returns a new VersionManager for the given connection.
         */
        val factory = object : XmppManagerFactory<VersionManager>() {

            override fun create(connection: XMPPConnection): XmppManagerBase = VersionManager(connection)
        }
    }
}
