/*
 * Turns each received list of chat messages into a list of domain messages and emits it downstream
 * once per upstream list.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.chat.ChatMessage
import net.evvotec.anymeeting.meeting.data.model.mapper.MeetingChatDataMapper
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatMessage as DomainChatMessage

/**
 * Maps collected chat messages to domain ones, skipping unmappable messages,
 * and emits them downstream.
 */
class ChatMessagesFlowCollector(
    private val downstream: FlowCollector<List<DomainChatMessage>>,
    private val mapper: MeetingChatDataMapper
) : FlowCollector<List<ChatMessage>> {

    override suspend fun emit(value: List<ChatMessage>) {
        // Null mapper results are dropped, so 3 inputs with 1 unmappable emit 2 messages, and if
        // none map, an empty list is still emitted.
        downstream.emit(
            value.mapNotNull { chatMessage ->
                mapper.mapChatMessage(chatMessage)
            }
        )
    }
}
