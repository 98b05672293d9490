/*
 * Sends one archive query for a chat using a caller-prepared IPSMamQueryArgs builder and returns
 * the raw bunch response. It parses the chat JID, writes the limit into the builder and picks the
 * query manager by chat kind. Group chats get a manager obtained for the chat's JID. One-to-one
 * chats get a manager obtained with null and the JID set as the builder's 'with' filter. Failures
 * are logged and either translated into IllegalArgumentException or XmppOperationException, or
 * rethrown unchanged.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers.history

import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamQueryArgs
import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamQueryBunchResponse
import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamQueryManager
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException

class BunchHistoryRequestWrapper {
    private val logger: Lazy<ILogger> = createLogger(
        this,
        AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        AppFeature.User.Messaging
    )

    @Throws(
        XMPPException.XMPPErrorException::class,
        SmackException.NotConnectedException::class,
        InterruptedException::class,
        SmackException.NotLoggedInException::class,
        SmackException.NoResponseException::class,
        XmppOperationException::class,
        IllegalStateException::class,
        IllegalArgumentException::class
    )
    fun requestBunchHistory2(
        connection: XMPPConnection,
        chatJid: String,
        isGroupChat: Boolean,
        limit: Int,
        ipsQueryArgsBuilder: IPSMamQueryArgs.Builder
    ): IPSMamQueryBunchResponse {
        try {
            // A malformed JID makes jxmpp throw XmppStringprepException, which the catch below
            // turns into IllegalArgumentException.
            val jid = JidCreate.entityBareFrom(chatJid)
            // Zero passes this check; a negative limit throws IllegalArgumentException, which
            // falls through to the generic log-and-rethrow path.
            require(limit >= 0)

            // The caller's builder is mutated in place, so any max it carried is replaced by
            // limit.
            ipsQueryArgsBuilder.max = limit
            if (!isGroupChat) {
                ipsQueryArgsBuilder.withWith(jid)
            }

            return (if (isGroupChat) {
                IPSMamQueryManager.getInstanceFor(connection, jid)
            } else {
                IPSMamQueryManager.getInstanceFor(connection, null)
            }).queryBunch(IPSMamQueryArgs(ipsQueryArgsBuilder))
        } catch (ex: Exception) {
            // Each branch throws, and there is no else, so only exceptions matched by neither
            // branch reach the generic logging and rethrow below.
            when (ex) {
                is XmppStringprepException -> {
                    logger.value.warningWithMessage(
                        ex, "[incorrect chatJid:$chatJid]", null
                    )
                    // The parsing exception is logged but not attached as the cause of the new
                    // exception.
                    throw IllegalArgumentException("requestBunchHistory() failed: Incorrect 'chatJid'")
                }
                is SmackException.NoResponseException,
                is XMPPException.XMPPErrorException,
                is SmackException.NotConnectedException,
                is SmackException.NotLoggedInException,
                is InterruptedException
                -> {
                    logger.value.error(ex, null)
                    // The Smack and interrupt failures are wrapped with the original kept as the
                    // cause.
                    throw XmppOperationException("requestBunchHistory() failed", ex)
                }
            }

            logger.value.error(ex, null)
            // Reached by IllegalArgumentException from require, IllegalStateException or any other
            // unmatched exception, which is propagated as-is.
            throw ex
        }
    }
}
