/*
 * Keeps the current XMPP connection in one volatile field, so a connection set or cleared on one
 * thread is seen by readers on other threads; clearConnection has the same effect as
 * setConnection(null).
 */
package net.evvotec.sip.data.datasource.xmpp.connection

import org.jivesoftware.smack.AbstractXMPPConnection

class XmppConnectionHolderImpl() : IXmppConnectionHolder {
    @Volatile
    private var connection: AbstractXMPPConnection? = null

    override fun getConnection(): AbstractXMPPConnection? {
        return connection
    }

    override fun setConnection(connection: AbstractXMPPConnection?) {
        this.connection = connection
    }

    override fun clearConnection() {
        connection = null
    }
}
