/*
 * Applies a new host, port, domain, login and password to the gateway's shared configuration and
 * requests a reconnect only when a live configuration really changed. The comparison and the
 * writes happen under the config holder's lock, so no concurrent reader that also takes that lock
 * sees a half-updated configuration. The disconnect runs after the lock is released.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import io.reactivex.functions.Action
import net.evvotec.sipdata.utils.TextUtil

/**
 * Stores the new XMPP connection settings and restarts the connection
 * when they changed while connected.
 */
class ConnectionConfigUpdateAction(
    val gateway: SingleUserChatGateway,
    val host: String,
    val port: Int,
    val domain: String,
    val login: String,
    val password: String
) : Action {
    override fun run() {
        var needReinit: Boolean
        val configHolder = gateway.configHolder
        synchronized(configHolder) {
            // An incomplete configuration is overwritten without a reconnect, because needReinit
            // stays false on this path.
            if (configHolder.isIncomplete()) {
                val config = configHolder.configuration
                config.host = host
                config.port = port
                config.domain = domain
                config.login = login
                config.password = password
                needReinit = false
            } else {
                val config = configHolder.configuration
                // Strings are compared with TextUtil.isEqual and the port with ==. For example, a
                // changed password alone still makes configChanged true and leads to a rewrite.
                val configChanged = !(TextUtil.isEqual(
                    config.host,
                    host
                ) && config.port == port && TextUtil.isEqual(
                    config.domain, domain
                ) && TextUtil.isEqual(
                    config.login,
                    login
                ) && TextUtil.isEqual(config.password, password))
                if (!configChanged) {
                    needReinit = false
                } else {
                    val config1 = configHolder.configuration
                    config1.host = host
                    config1.port = port
                    config1.domain = domain
                    config1.login = login
                    config1.password = password
                    needReinit = true
                }
            }
        }
        // Runs outside the synchronized block, so the disconnect does not hold the config holder's
        // lock.
        if (needReinit) {
            val connection = gateway.xmppLib.connectionHolder.getConnection()
            // A restart is requested only when a connection exists and passes the o check.
            // Otherwise the new values are just stored and take effect on a later connect.
            if (connection != null && connection.o) {
                gateway.disconnect(false, true)
            }
        }
    }
}
