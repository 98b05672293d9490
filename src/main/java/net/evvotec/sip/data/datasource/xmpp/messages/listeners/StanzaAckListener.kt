package net.evvotec.sip.data.datasource.xmpp.messages.listeners

import net.evvotec.sip.data.model.messaging.xmpp.IXmppEntity
import net.evvotec.sip.domain.analytics.GroupMessageTrace

/**
 * [timeout] is a function, so its value is read each time applyAckTimeout runs, not when the
 * listener is built.
 */
abstract class StanzaAckListener<T : IXmppEntity>(
    trace: GroupMessageTrace,
    awaitingAckEntity: IXmppEntity,
    val timeout: () -> Long
) : BaseAckListener<T>(trace, awaitingAckEntity as T) {

    /** Hands the value supplied by [timeout] to the entity awaiting the ack. */
    fun applyAckTimeout() {
        entity.setTime(timeout())
    }
}
