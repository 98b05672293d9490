/*
 * Read access to the current Smack connection, which may be null.
 */
package net.evvotec.sip.data.datasource.xmpp.connection

import org.jivesoftware.smack.AbstractXMPPConnection

interface IXmppConnectionProvider {
    fun getConnection(): AbstractXMPPConnection?
}
