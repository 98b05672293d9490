/*
 * Wraps a flow of raw chat message lists so that collecting it yields domain chat message lists.
 * Each upstream list passes through a ChatMessagesFlowCollector that uses the given mapper.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.chat.ChatMessage
import net.evvotec.anymeeting.meeting.data.model.mapper.MeetingChatDataMapper
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatMessage as DomainChatMessage

/**
 * Flow of upstream chat messages mapped to domain chat messages.
 */
class ChatMessagesFlow(
    private val upstream: Flow<List<ChatMessage>>,
    private val mapper: MeetingChatDataMapper
) : Flow<List<DomainChatMessage>> {

    override suspend fun collect(
        collector: FlowCollector<List<DomainChatMessage>>
    ) {
        // This suspends until the upstream completes, and each upstream list produces exactly one
        // downstream emission.
        upstream.collect(
            ChatMessagesFlowCollector(
                downstream = collector,
                mapper = mapper
            )
        )
    }
}
