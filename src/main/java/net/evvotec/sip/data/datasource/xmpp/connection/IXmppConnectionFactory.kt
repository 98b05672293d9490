/*
 * Contract for building a Smack connection from server, credential and resource arguments, plus
 * two resource names an implementation supplies.
 */
package net.evvotec.sip.data.datasource.xmpp.connection

import org.jivesoftware.smack.AbstractXMPPConnection

interface IXmppConnectionFactory {
    fun createConnection(
        server: String,
        port: Int,
        domain: String,
        resource: String,
        login: String,
        password: String
    ): AbstractXMPPConnection

    val resource: String
    val shareExtensionResource: String
}
