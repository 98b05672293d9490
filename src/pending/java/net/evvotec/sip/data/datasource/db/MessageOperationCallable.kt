/*
 * Runs one of four tasks chosen by [kind], and [limit] means something different in each. Kind 0
 * uses it as a message version and updates message rows by server id, then removes their
 * attachments. Kinds 1 and 2 use it as a history size when loading XMPP history through
 * SingleUserChatGateway. Both log any XmppOperationException and rethrow it wrapped in
 * MessagingOperationException. Any other kind treats [limit] as a drawable resource id and loads a
 * notification avatar bitmap, blocking until it is ready.
 */
package net.evvotec.sip.data.datasource.db

import android.content.ContentProviderOperation
import android.graphics.Bitmap
import com.bumptech.glide.RequestBuilder
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.xmpp.gateways.SingleUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.wrappers.XmppConnectionAction
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.xmpp.HistoryResult
import net.evvotec.sip.data.repository.notifications.NotificationsAvatarRepository
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageHistoryContext
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.exceptions.MessagingOperationException
import net.evvotec.sip.domain.model.settings.theme.Theme
import net.evvotec.sip.ui.util.applyThemeSignature
import net.evvotec.sip.utils.extensions.getDrawableUri
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.db.DbUtils

// Shared callable; [kind] selects which of the unrelated tasks runs on [target] and [uid].
class MessageOperationCallable(
    val limit: Int,
    val target: Any?,
    val uid: Any?,
    val kind: Int
) : Callable<Any?> {

    /**
     * Only kinds 1 and 2 wrap errors. IllegalArgumentException, ClassCastException and Glide
     * failures propagate unchanged.
     */
    @Throws(MessagingOperationException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val dataManagerMessages = target as DataManagerMessages
                val str = uid as String
                // The result is true only when the update batch returned a non-empty list and the
                // attachment delete was executed.
                var z = false
                val batchOperationCreateBatchOperation = dataManagerMessages.createBatchOperation()
                // Matches rows with this server id whose version is below limit and whose sub_type
                // is not 2, and sets version to limit. With limit 3, a row at version 2 is
                // updated, while a row at version 3 no longer matches on a repeat call.
                batchOperationCreateBatchOperation.add(
                    ContentProviderOperation.newUpdate(SoftphoneContract.Messages.contentUri)
                        .withSelection("server_message_id=? AND version<? AND sub_type!=?", DbUtils.selectionArgs(str, limit, 2))
                        .withValue("sub_type", 0)
                        .withValue("msg_update_state", 2)
                        .withValue("version", limit)
                        .build()
                )
                // The delete step is gated only on this returned list being non-empty.
                val arrayListB = batchOperationCreateBatchOperation.execute()
                if (!arrayListB.isEmpty()) {
                    // The same batch object is reused for the delete, which is prepared and
                    // executed as a second round.
                    batchOperationCreateBatchOperation.add(
                        ContentProviderOperation.newDelete(SoftphoneContract.ChatAttachments.contentUri)
                            .withSelection("server_message_id=?", DbUtils.selectionArgs(str))
                            .build()
                    )
                    batchOperationCreateBatchOperation.prepare()
                    batchOperationCreateBatchOperation.execute()
                    z = true
                }
                return z
            }
            1 -> {
                val singleUserChatGateway = target as SingleUserChatGateway
                val str2 = uid as String
                try {
                    val xmppLib = singleUserChatGateway.xmppLib
                    // The executor result is cast to HistoryResult, so another result type throws
                    // ClassCastException, which the catch below does not wrap.
                    val historyResult = xmppLib.actionExecutor.execute(XmppConnectionAction(xmppLib, str2, limit)) as HistoryResult
                    return singleUserChatGateway.messageMapper.mapHistory(historyResult)
                } catch (e: XmppOperationException) {
                    singleUserChatGateway.logger.error(e, null)
                    throw MessagingOperationException(e)
                }
            }
            2 -> {
                val singleUserChatGateway2 = target as SingleUserChatGateway
                val message = uid as Message?
                try {
                    // These checks sit inside the try, but the catch only handles
                    // XmppOperationException, so the IllegalArgumentException reaches the caller
                    // as it is.
                    if (message == null) {
                        throw IllegalArgumentException("The 'message' is null")
                    }
                    val messageUid = message.uid
                    if (TextUtil.isEmpty(messageUid)) {
                        throw IllegalArgumentException("The 'uid' of message must be not empty or null")
                    }
                    val chatJid = message.chatJid
                    // Both loads use the same timestamp, uid and limit, with the flag as the only
                    // difference. If the first load throws, the second is never made.
                    val before: MessageHistoryResult = singleUserChatGateway2.loadMessageHistory(chatJid, message.timestamp, messageUid, true, limit)
                    val after: MessageHistoryResult = singleUserChatGateway2.loadMessageHistory(chatJid, message.timestamp, messageUid, false, limit)
                    return MessageHistoryContext(message, before, after)
                } catch (e2: XmppOperationException) {
                    singleUserChatGateway2.logger.error(e2, null)
                    throw MessagingOperationException(e2)
                }
            }
            else -> {
                val notificationsAvatarRepository = target as NotificationsAvatarRepository
                var str3 = uid as String?
                val requestBuilderApplyThemeSignature = applyThemeSignature(
                    notificationsAvatarRepository.glideRequestManager.asBitmap(),
                    notificationsAvatarRepository.themeMapper.mapTheme(Theme.System)
                )
                // A null uid means there is no avatar URI, so the resource fallback below is used
                // instead.
                if (str3 == null) {
                    // Fall back to the drawable resource given by [limit].
                    val resourceEntryName = notificationsAvatarRepository.context.resources.getResourceEntryName(limit)
                    str3 = getDrawableUri(resourceEntryName)
                }
                // get() blocks the calling thread until Glide finishes, and a load failure
                // surfaces as an ExecutionException from get().
                return (requestBuilderApplyThemeSignature.load(str3).c() as RequestBuilder<*>).submit().get() as Bitmap
            }
        }
    }
}
