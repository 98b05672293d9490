/*
 * Listens for the acknowledgement of a reaction stanza. Unlike the edit, remove and plain message
 * listeners, it extends BaseAckListener directly, so it takes no timeout supplier and never
 * changes the entity's time. On ack it only hands the entity to onSuccess. On failure it logs the
 * reaction operation, calls finishWithError with the error and calls onFailure with the stanzaId
 * given at construction.
 */
package net.evvotec.sip.data.datasource.xmpp.messages.listeners

import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity
import net.evvotec.sip.domain.analytics.GroupMessageTrace
import net.evvotec.sip.domain.analytics.MonitoringMessageSendTrace
import net.evvotec.sip.domain.analytics.MonitoringSendingMessageWithAckTrace
import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper

import org.jivesoftware.smack.packet.Message

class MessageReactionAckListener(
        xmppAnalyticsHelper: XmppAnalyticsHelper,
        private val onSuccess: (MessageReactionEntity) -> Unit,
        private val onFailure: (String, MessageReactionEntity, Throwable) -> Unit,
        isGroupChat: Boolean,
        reactionEntity: MessageReactionEntity,
        private val stanzaId: String
) : BaseAckListener<MessageReactionEntity>(
        GroupMessageTrace(
                MonitoringSendingMessageWithAckTrace(xmppAnalyticsHelper),
                MonitoringMessageSendTrace(xmppAnalyticsHelper, isGroupChat, ParamValues.MESSAGE_REACTION)
        ),
        reactionEntity
) {
    override fun onAcknowledged(message: Message) {
        onSuccess(entity)
    }

    override fun onFailed(message: Message, throwable: Exception) {
        // Only the operation name is logged, not the reaction itself.
        logger.warningWithMessage(throwable,
                "[Send message reaction waiting failed, operation:" +
                        "${logger.sanitize(entity.operation.name)}]",
                null)
        finishWithError(throwable, false)
        onFailure(stanzaId, entity, throwable)
    }
}
