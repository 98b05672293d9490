/*
 * Runs a full-text search over one chat's message archive as a function handed a live connection,
 * presumably by XmppConnectionGuard. It first validates the chat JID, the search text and the
 * limit. It then sends a single bunch query through the HistorySupplier's
 * BunchHistoryRequestWrapper. The response's paging cursors are recorded on the shared
 * HistorySupplier before the messages are mapped into a HistoryResult. Invalid input throws
 * XmppOperationException before anything is sent.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard
import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamQueryArgs
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.HistoryRequestArgs
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.HistorySupplier
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult
import net.evvotec.sipdata.utils.TextUtil

import org.jivesoftware.smack.AbstractXMPPConnection

class HistoryRequestFunction(
    private val xmppLibWrapper: CommonXmppLibWrapper,
    private val chatJid: String,
    private val chatSubType: ChatSubType,
    private val searchText: String?,
    private val limit: Int
) : XmppConnectionGuard.ThrowableFunction<AbstractXMPPConnection, HistoryResult> {
    /**
     * Validation order matters: chat JID, then search text, then limit, so with an empty JID and
     * limit 0 the caller sees the JID error first.
     */
    override fun invoke(connection: AbstractXMPPConnection): HistoryResult {
        return with(xmppLibWrapper) {
            // Built with no cursors, so firstUid and lastUid are null here; updateCursors later
            // fills them from the response.
            val request = HistoryRequestArgs(chatJid, chatSubType, searchText = searchText)
            // A missing own JID reaches the mapper as an empty string rather than null.
            val myJid = getMyJid().orEmpty()
            val supplier = historySupplier
            HistorySupplier.validateChatJid(request.chatJid)
            val text = request.searchText
            if (TextUtil.isEmpty(text)) {
                throw XmppOperationException("The 'searchText' is empty or null")
            }
            // Example: limit 0 or -5 throws here, so the wrapper's own limit >= 0 check is never
            // the one that rejects it.
            if (limit <= 0) {
                throw XmppOperationException("The 'limit' must be positive number")
            }
            if (!TextUtil.isEmpty(request.chatJid) && !TextUtil.isEmpty(text)) {
                // Full-text search over the archive, starting from the latest page
                val builder = IPSMamQueryArgs.Builder()
                builder.searchText = text!!
                builder.before = ""
                val queryBunchResponse = supplier.bunchHistoryRequestWrapper.requestBunchHistory2(
                    connection,
                    request.chatJid,
                    request.chatSubType.isGroupChat,
                    limit,
                    builder
                )
                // Overwrites the supplier's lastRequestArgs with this search's text and the
                // response's first/last ids; it runs before mapping, so the cursors stay updated
                // even if mapping throws.
                supplier.updateCursors(request, queryBunchResponse)
                supplier.xmppIpsDataMapper.createHistoryResult(
                    request.chatJid,
                    myJid,
                    request.chatSubType,
                    queryBunchResponse.messages,
                    supplier.timeManager.achievedServerTime(connection),
                    queryBunchResponse.finIq.rsmSet.reactionsMaxId
                )
            } else {
                HistoryResult()
            }
        }
    }
}
