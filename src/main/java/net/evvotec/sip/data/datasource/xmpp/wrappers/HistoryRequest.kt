/*
 * Fetches one page of chat history through the wrapper's history supplier, on the connection the
 * guard passes in. It first needs the user's own jid, then chooses either a latest-page fetch or a
 * fetch anchored at a message. Smack, XMPP and interrupt failures are rethrown as
 * XmppOperationException.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.HistoryRequestArgs
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

/**
 * One archive page of a chat: the page next to messageUid (older ones when isBefore), or the
 * latest page when no messageUid is given.
 */
class HistoryRequest(
    private val wrapper: CommonXmppLibWrapper,
    private val chatJid: String,
    private val chatSubType: ChatSubType,
    private val messageUid: String?,
    private val isBefore: Boolean,
    private val limit: Int
) : XmppConnectionGuard.ThrowableFunction<AbstractXMPPConnection, HistoryResult> {
    override fun invoke(connection: AbstractXMPPConnection): HistoryResult {
        // Without the user's jid no request is sent, and the failure surfaces as the same
        // exception type as the other errors.
        val myJid = wrapper.getMyJid() ?: throw XmppOperationException("requestHistory() failed [no user jid]")
        val request = HistoryRequestArgs(chatJid, chatSubType)
        val supplier = wrapper.historySupplier
        try {
            // A null or empty messageUid both take the latest-page path, where isBefore is not
            // used.
            return if (messageUid.isNullOrEmpty()) {
                supplier.fetchHistory(connection, request, limit, myJid)
            } else {
                supplier.fetchHistoryFromMessage(connection, request, messageUid, isBefore, limit, myJid)
            }
        } catch (e: SmackException) {
            // Each caught type is wrapped with the same message, and the original exception is
            // kept as the cause.
            throw XmppOperationException("requestHistory() failed", e)
        } catch (e: XMPPException) {
            throw XmppOperationException("requestHistory() failed", e)
        } catch (e: InterruptedException) {
            throw XmppOperationException("requestHistory() failed", e)
        }
    }
}
