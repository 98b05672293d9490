/*
 * Adds setting or clearing the held connection to the read-only provider; setConnection also
 * accepts null.
 */
package net.evvotec.sip.data.datasource.xmpp.connection

import org.jivesoftware.smack.AbstractXMPPConnection

interface IXmppConnectionHolder : IXmppConnectionProvider {
    fun setConnection(connection: AbstractXMPPConnection?)
    fun clearConnection()
}
