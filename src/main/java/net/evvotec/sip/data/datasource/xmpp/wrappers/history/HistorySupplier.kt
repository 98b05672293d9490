/*
 * Bundles the collaborators used for history requests: the bunch query wrapper, the message mapper
 * and the server-time manager. Callers use it for two kinds of fetch, the newest page or a page
 * relative to a given message. Each fetch validates its input and prepares query args. It sends
 * them through requestBunchHistory2, then maps the messages, the achieved server time and the
 * response's reactionsMaxId into a HistoryResult. The one mutable field, lastRequestArgs, is
 * written only by updateCursors; neither fetch method reads or writes it.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers.history

import net.evvotec.sip.data.datasource.xmpp.managers.ServerTimeManager
import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamQueryArgs
import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamQueryBunchResponse
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.mapper.IXmppIPSMapper
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult
import net.evvotec.sipdata.utils.TextUtil

import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

class HistorySupplier(
    val bunchHistoryRequestWrapper: BunchHistoryRequestWrapper,
    val xmppIpsDataMapper: IXmppIPSMapper,
    val timeManager: ServerTimeManager
) {
    /**
     * Null until updateCursors is first called; publicly readable, but only this class can assign
     * it.
     */
    var lastRequestArgs: HistoryRequestArgs? = null
        private set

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
    /**
     * Uses only the chat fields of request; its searchText, firstUid and lastUid are ignored, so
     * every call asks for the latest page. Example: limit 20 asks for at most 20 messages.
     */
    fun fetchHistory(
        connection: AbstractXMPPConnection,
        request: HistoryRequestArgs,
        limit: Int, myJid: String
    ): HistoryResult {
        validateChatJid(request.chatJid)
        if (limit <= 0) {
            throw XmppOperationException("The 'limit' must be positive number")
        }

        val flag = request.chatSubType.isGroupChat
        val builder = IPSMamQueryArgs.Builder()
        builder.index = 0
        // An empty before value asks for the most recent page, as in HistoryRequestFunction.
        builder.before = ""

        val queryBunchResponse =
            bunchHistoryRequestWrapper.requestBunchHistory2(connection, request.chatJid, flag, limit, builder)

        return xmppIpsDataMapper.createHistoryResult(
            request.chatJid,
            myJid,
            request.chatSubType,
            queryBunchResponse.messages,
            timeManager.achievedServerTime(connection),
            queryBunchResponse.finIq.rsmSet.reactionsMaxId
        )
    }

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
    /**
     * Fetches up to limit messages adjacent to messageUid: older ones when isBefore is true, newer
     * ones when it is false.
     */
    fun fetchHistoryFromMessage(
        connection: AbstractXMPPConnection,
        request: HistoryRequestArgs,
        messageUid: String,
        isBefore: Boolean,
        limit: Int,
        myJid: String
    ): HistoryResult {
        validateChatJid(request.chatJid)
        if (limit <= 0) {
            throw XmppOperationException("The 'limit' must be positive number")
        }
        // A bad uid raises IllegalArgumentException, whereas a bad JID or limit raises
        // XmppOperationException, so callers must handle both.
        require(!TextUtil.isEmpty(messageUid)) {
            "The 'messageUid' is empty"
        }

        val isGroupChat = request.chatSubType.isGroupChat

        val ipsQueryArgsBuilder = if (isBefore) {
            IPSMamQueryArgs.Builder().apply { before = messageUid }
        } else {
            IPSMamQueryArgs.Builder().apply {
                // Applies only in the after direction: a whitespace-only uid such as "  " is
                // rejected here, while the before branch sets it unchecked.
                require(!messageUid.isBlank()) { "The 'afterUid' must not be blank or empty" }
                after = messageUid
            }
        }

        // Set after either branch, so both directions use index 0.
        ipsQueryArgsBuilder.index = 0

        val queryBunchResponse =
            bunchHistoryRequestWrapper.requestBunchHistory2(
                connection,
                request.chatJid,
                isGroupChat,
                limit,
                ipsQueryArgsBuilder
            )

        return xmppIpsDataMapper.createHistoryResult(
            request.chatJid,
            myJid,
            request.chatSubType,
            queryBunchResponse.messages,
            timeManager.achievedServerTime(connection),
            queryBunchResponse.finIq.rsmSet.reactionsMaxId
        )
    }

    /**
     * Replaces the previous value outright, even if it belonged to another chat, keeping the chat
     * and search text from report but taking first/last from the response's RSM set.
     */
    fun updateCursors(report: HistoryRequestArgs, queryBunchResponse: IPSMamQueryBunchResponse) {
       val rsmSet = queryBunchResponse
            .finIq
            .rsmSet

        lastRequestArgs = HistoryRequestArgs(
            report.chatJid,
            report.chatSubType,
            report.searchText,
            rsmSet.first,
            rsmSet.last
        )
    }

    companion object {
        @JvmStatic
        fun validateChatJid(chatJid: String) {
            if (TextUtil.isEmpty(chatJid)) {
                throw XmppOperationException("The 'chatJid' is empty or null")
            }
        }
    }
}
