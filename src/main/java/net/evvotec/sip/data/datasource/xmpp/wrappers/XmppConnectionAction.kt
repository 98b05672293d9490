/*
 * A function for the connection guard that does one of two jobs, chosen by the constructor that
 * built it: fetching the next page of a chat's last history search, or requesting an attachment
 * upload slot. The fields are shared by both jobs. chatJid holds the chat or the upload target,
 * limit the page size or the slot's numeric argument, and context the common wrapper or a string.
 * invoke casts context back to the type its constructor stored, so mode and context must stay
 * paired.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers

import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.AttachmentUploadSlotManager
import net.evvotec.sip.data.datasource.xmpp.managers.bunch.IPSMamQueryArgs
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.HistorySupplier
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult
import net.evvotec.sipdata.utils.TextUtil

import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

/**
 * Action run on the XMPP connection: mode 0 continues the last history search of a chat,
 * mode 1 requests an attachment upload slot.
 */
class XmppConnectionAction : XmppConnectionGuard.ThrowableFunction<AbstractXMPPConnection, Any?> {

    /**
     * The history constructor sets this to 0 and the upload-slot constructor sets it to 1. invoke
     * treats every value other than 0 as the upload path.
     */
    private val mode: Int

    private val context: Any
    private val chatJid: String
    private val limit: Int
    private val searchForward: Boolean

    /**
     * This history constructor always sets searchForward to true, so pages are fetched with the
     * before cursor.
     */
    constructor(
        commonLibWrapper: CommonXmppLibWrapper,
        chatJidFromReq: String,
        rsmLimit: Int
    ) {
        mode = 0
        context = commonLibWrapper
        chatJid = chatJidFromReq
        limit = rsmLimit
        searchForward = true
    }

    /**
     * Here searchForward does not choose a direction; it is only passed on to requestUploadSlot.
     */
    constructor(
        rsmLimit: Int,
        target: String,
        context: String,
        searchForward: Boolean
    ) {
        mode = 1
        chatJid = target
        limit = rsmLimit
        this.context = context
        this.searchForward = searchForward
    }

    @Throws(XmppOperationException::class, SmackException.SmackWrappedException::class)
    override fun invoke(xmppConnection: AbstractXMPPConnection): Any? {
        return when (mode) {
            0 -> {
                val mainLib = context as CommonXmppLibWrapper
                val connection = xmppConnection as AbstractXMPPConnection
                val myJid = mainLib.getMyJid()
                val historySupplier = mainLib.historySupplier
                // Checks run in order: the jid, a positive limit, a stored previous search, and a
                // match between that search's chat and this one. The last three throw
                // XmppOperationException on failure.
                HistorySupplier.validateChatJid(chatJid)
                if (limit <= 0) {
                    throw XmppOperationException("The 'limit' must be positive number")
                }
                val lastArgs = historySupplier.lastRequestArgs
                    ?: throw XmppOperationException("The 'lastSearchQueryArgs' is null")
                val lastChatJid = lastArgs.chatJid
                if (lastChatJid != chatJid) {
                    throw XmppOperationException(
                        "Can't continue search because 'chatJid' not match. Previous: $lastChatJid, required: $chatJid"
                    )
                }
                val queryId = lastArgs.searchText
                val beforeUid = lastArgs.firstUid
                val afterUid = lastArgs.lastUid
                // Forward paging needs the first uid and backward paging the last uid. For
                // example, with firstUid "A" and lastUid null, forward sets before to "A", while
                // backward returns an empty HistoryResult without any request.
                val canContinue = if (searchForward) {
                    !TextUtil.isEmpty(lastChatJid) && !TextUtil.isEmpty(queryId) && !TextUtil.isEmpty(beforeUid)
                } else {
                    !TextUtil.isEmpty(lastChatJid) && !TextUtil.isEmpty(queryId) && !TextUtil.isEmpty(afterUid)
                }
                if (canContinue) {
                    val uid = if (searchForward) beforeUid!! else afterUid!!
                    val builder = IPSMamQueryArgs.Builder()
                    builder.searchText = queryId!!
                    if (searchForward) {
                        builder.before = uid
                    } else {
                        // A whitespace-only afterUid passes the isEmpty check but fails here with
                        // an IllegalArgumentException, which is not wrapped.
                        require(uid.isNotBlank()) { "The 'afterUid' must not be blank or empty" }
                        builder.after = uid
                    }
                    val response = historySupplier.bunchHistoryRequestWrapper.requestBunchHistory2(
                        connection,
                        lastChatJid,
                        lastArgs.chatSubType.isGroupChat,
                        limit,
                        builder
                    )
                    // The cursors are updated from this response before the result is built, so
                    // the next call continues from this page.
                    historySupplier.updateCursors(lastArgs, response)
                    // The result carries the server time reached on this connection and
                    // reactionsMaxId from the final IQ's result set.
                    historySupplier.xmppIpsDataMapper.createHistoryResult(
                        lastArgs.chatJid,
                        myJid,
                        lastArgs.chatSubType,
                        response.messages,
                        historySupplier.timeManager.achievedServerTime(connection),
                        response.finIq.rsmSet.reactionsMaxId
                    )
                } else {
                    HistoryResult()
                }
            }

            else -> {
                val rsmLimit: Int = limit
                val target: String = chatJid
                val slotContext: String = this.context as String
                val forward: Boolean = this.searchForward
                val connection = xmppConnection as AbstractXMPPConnection
                try {
                    val attachmentUploadSlotManager =
                        AttachmentUploadSlotManager.getFactory().getInstance(connection) as AttachmentUploadSlotManager
                    // Service discovery runs only when the manager does not yet know an upload
                    // service; the slot is requested after that.
                    if (!attachmentUploadSlotManager.isUploadServiceAvailable) {
                        attachmentUploadSlotManager.discoverUploadService()
                    }
                    attachmentUploadSlotManager.requestUploadSlot(target, rsmLimit.toLong(), slotContext, forward)
                } catch (e: XMPPException.XMPPErrorException) {
                    throw XmppOperationException("requestSlotForAttachment failed()", e)
                } catch (e: SmackException) {
                    throw XmppOperationException("requestSlotForAttachment failed()", e)
                } catch (e: InterruptedException) {
                    throw XmppOperationException("requestSlotForAttachment failed()", e)
                }
            }
        }
    }
}
