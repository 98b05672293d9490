/*
 * Callback contract for XMPP connection lifecycle events: connecting, authentication, login
 * failure, errors and disconnecting.
 */
package net.evvotec.sip.data.datasource.xmpp

import net.evvotec.sip.data.model.messaging.exceptions.LoginException

interface IXmppConnectionStateListener {
    /**
     * This has an empty default body, as onDisconnecting does, so implementers override it only
     * when they need it.
     */
    fun onConnecting() {}
    fun onConnected()
    /** The connection is being closed on purpose; onDisconnected follows. */
    fun onDisconnecting() {}

    fun onDisconnected()
    fun onConnectionFailed(throwable: Exception, reconnecting: Boolean)
    fun onConnectionError(e: Exception)
    fun onAuthenticationChanged(connectionJid: String, password: String, isAuthenticated: Boolean)
    fun onLoginFailed(throwable: LoginException)
}
