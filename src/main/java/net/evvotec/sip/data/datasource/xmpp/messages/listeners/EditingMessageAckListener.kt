/*
 * Listens for the acknowledgement of a message-edit stanza. Its trace groups an ack-wait monitor
 * with a send monitor that is tagged as an edit and carries the chat type. On ack it calls
 * finishWithError with no error, stamps the entity's time from the timeout supplier and hands the
 * entity to onSuccess. On failure it logs, calls finishWithError with the error and then calls
 * onFailure.
 */
package net.evvotec.sip.data.datasource.xmpp.messages.listeners

import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity
import net.evvotec.sip.domain.analytics.GroupMessageTrace
import net.evvotec.sip.domain.analytics.MonitoringMessageSendTrace
import net.evvotec.sip.domain.analytics.MonitoringSendingMessageWithAckTrace
import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper

import org.jivesoftware.smack.packet.Message

class EditingMessageAckListener(
        xmppAnalyticsHelper: XmppAnalyticsHelper,
        timeout: () -> Long,
        private val onSuccess: (MessageUpdateEntity) -> Unit,
        private val onFailure: (String, MessageUpdateEntity, Throwable) -> Unit,
        private val editStanzaId: String,
        isGroupChat: Boolean,
        messageUpdateEntity: MessageUpdateEntity
) : StanzaAckListener<MessageUpdateEntity>(
        GroupMessageTrace(
                MonitoringSendingMessageWithAckTrace(xmppAnalyticsHelper),
                MonitoringMessageSendTrace(xmppAnalyticsHelper, isGroupChat, ParamValues.MESSAGE_EDIT)
        ),
        messageUpdateEntity,
        timeout
) {

    override fun onAcknowledged(confirmationMessage: Message) {
        finishWithError(null, true)
        // Runs before onSuccess, so the handler receives the entity with its time already set from
        // timeout().
        applyAckTimeout()
        onSuccess(entity)
    }

    override fun onFailed(message: Message, throwable: Exception) {
        logger.warningWithMessage(throwable,
                "[Message edit waiting failed, chatJid:${logger.sanitize(entity.chatJid)}," +
                        " editedOrRemovedMessageId:${logger.sanitize(entity.stanzaId)}]",
                null)

        finishWithError(throwable, false)
        // The callback is keyed by editStanzaId, while the log above reports entity.stanzaId.
        onFailure(editStanzaId, entity, throwable)
    }
}
