/*
 * Listens for the acknowledgement of a message-removal stanza in the same shape as the edit
 * listener, but with a send monitor tagged as a removal. On ack it calls finishWithError with no
 * error, sets the entity's time from the timeout supplier and passes the entity to onSuccess. On
 * failure it logs the chat and removed message ids, calls finishWithError with the error and then
 * calls onFailure.
 */
package net.evvotec.sip.data.datasource.xmpp.messages.listeners

import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity
import net.evvotec.sip.domain.analytics.GroupMessageTrace
import net.evvotec.sip.domain.analytics.MonitoringMessageSendTrace
import net.evvotec.sip.domain.analytics.MonitoringSendingMessageWithAckTrace
import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper

import org.jivesoftware.smack.packet.Message

class RemovingMessageAckListener(
        xmppAnalyticsHelper: XmppAnalyticsHelper,
        timeout: () -> Long,
        private val onSuccess: (MessageUpdateEntity) -> Unit,
        private val onFailure: (String, MessageUpdateEntity, Throwable) -> Unit,
        private val removeStanzaId: String,
        isGroupChat: Boolean,
        entity: MessageUpdateEntity
) : StanzaAckListener<MessageUpdateEntity>(
        GroupMessageTrace(
                MonitoringSendingMessageWithAckTrace(xmppAnalyticsHelper),
                MonitoringMessageSendTrace(xmppAnalyticsHelper, isGroupChat, ParamValues.MESSAGE_REMOVE)
        ),
        entity,
        timeout
) {
    override fun onAcknowledged(confirmationMessage: Message) {
        finishWithError(null, true)
        // Must stay before onSuccess so the handler sees the updated time.
        applyAckTimeout()
        onSuccess(entity)
    }

    override fun onFailed(message: Message, throwable: Exception) {
        logger.warningWithMessage(throwable,
                "[Message remove waiting failed, chatJid:${logger.sanitize(entity.chatJid)}," +
                        " removedMessageId:${logger.sanitize(entity.stanzaId)}]",
                null)

        finishWithError(throwable, false)
        // Keyed by removeStanzaId rather than by entity.stanzaId.
        onFailure(removeStanzaId, entity, throwable)
    }
}
