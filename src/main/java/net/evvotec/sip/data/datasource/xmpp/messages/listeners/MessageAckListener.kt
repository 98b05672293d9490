/*
 * Listens for the server confirmation of a plain chat message, and its send monitor takes its
 * group flag from the entity itself. On confirmation it calls finishWithError with no error and
 * sets the entity's time from the timeout supplier. When the confirmation carries the archive
 * extension, that time is then replaced by the extension's timestamp, all before onSuccess runs.
 * On failure it logs, calls finishWithError with the error and passes itself to onFailure along
 * with the entity.
 */
package net.evvotec.sip.data.datasource.xmpp.messages.listeners

import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.domain.analytics.GroupMessageTrace
import net.evvotec.sip.domain.analytics.MonitoringMessageSendTrace
import net.evvotec.sip.domain.analytics.MonitoringSendingMessageWithAckTrace
import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper

import net.evvotec.sip.data.datasource.xmpp.managers.archive.elements.ChatArchivedExtension
import org.jivesoftware.smack.packet.Message

class MessageAckListener(
        xmppAnalyticsHelper: XmppAnalyticsHelper,
        private val onSuccess: (MessageEntity) -> Unit,
        private val onFailure: (MessageEntity, Throwable, MessageAckListener) -> Unit,
        timeout: () -> Long,
        messageEntity: MessageEntity
) : StanzaAckListener<MessageEntity>(
        GroupMessageTrace(
                MonitoringSendingMessageWithAckTrace(xmppAnalyticsHelper),
                MonitoringMessageSendTrace(xmppAnalyticsHelper, messageEntity.isGroupChat, ParamValues.MESSAGE_SIMPLE)
        ),
        messageEntity,
        timeout
) {
    override fun onAcknowledged(confirmationMessage: Message) {
        finishWithError(null, true)
        applyAckTimeout()
        // The archive confirmation carries the server-side timestamp of the message
        confirmationMessage.getExtension<ChatArchivedExtension>("archived",
                "ips:xmpp:xmam")?.let {
            // Overrides the value set by applyAckTimeout: with the extension the entity ends with
            // the archive timestamp, and without it the timeout() value stays.
            entity.setTime(it.timestamp)
        }
        logger.trace(
                "[Message archived successfully, messageEntity:${logger.resolveHiddenLog(entity)}]",
                null)
        onSuccess(entity)
    }

    override fun onFailed(message: Message, throwable: Exception) {
        logger.warningWithMessage(throwable,
                "[Message archive waiting failed, messageEntity:${logger.resolveHiddenLog(entity)}]",
                null)
        finishWithError(throwable, false)
        // Passing this gives the handler the exact listener instance that failed.
        onFailure(entity, throwable, this)
    }
}
