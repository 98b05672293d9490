/*
 * Maps each upstream chat recipient to the domain chat recipient by copying its id and name. A
 * null upstream value is emitted as null.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient as ChatRecipientModel

class ChatRecipientFlow(
    private val upstream: Flow<ChatRecipient?>,
    private val mapper: SocketMapper
) : Flow<ChatRecipientModel?> {

    override suspend fun collect(collector: FlowCollector<ChatRecipientModel?>) =
        upstream.collect {
            val recipient = it?.let { recipient ->
                ChatRecipientModel(
                    recipient.id,
                    recipient.name
                )
            }

            // There is one emission for each upstream value, so repeated upstream values reach the
            // collector unchanged.
            collector.emit(recipient)
        }
}
