/*
 * Runs XMPP work only on an authenticated connection. execute asks the provider for the current
 * connection and passes it to the given function only when it is authenticated. A missing
 * connection, an unauthenticated one or a null result all end in XmppOperationException.
 */
package net.evvotec.sip.data.datasource.xmpp.connection

import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.SmackException

class XmppConnectionGuard(
    private val connectionProvider: IXmppConnectionProvider
) {
    // Runs the function only on an authenticated connection; a missing result counts as not authenticated
    fun <T : Any> execute(function: ThrowableFunction<AbstractXMPPConnection, out T?>): T {
        return connectionProvider.getConnection()?.takeIf { it.isAuthenticated }
            ?.let { function.invoke(it) } ?: throw XmppOperationException("Not authenticated")
    }

    fun interface ThrowableFunction<T, R> {
        /**
         * Declares the checked exceptions so that Java callers of invoke must handle them.
         */
        @Throws(XmppOperationException::class, SmackException.SmackWrappedException::class)
        fun invoke(connection: T): R
    }
}
