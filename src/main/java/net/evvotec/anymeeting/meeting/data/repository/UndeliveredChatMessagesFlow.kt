/*
 * Maps a flow of queued outgoing chat message lists to undelivered-message lists by collecting the
 * upstream through an UndeliveredChatMessagesFlowCollector that shares the chat mapper.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.chat.ChatMessageToSend
import net.evvotec.anymeeting.meeting.data.model.mapper.MeetingChatDataMapper
import net.evvotec.anymeeting.meeting.domain.model.chat.UndeliveredChatMessage

/**
 * Flow for [ChatMessageToSend]s mapped to [UndeliveredChatMessage]s.
 */
class UndeliveredChatMessagesFlow(
    private val upstream: Flow<List<ChatMessageToSend>>,
    private val mapper: MeetingChatDataMapper
) : Flow<List<UndeliveredChatMessage>> {

    override suspend fun collect(
        collector: FlowCollector<List<UndeliveredChatMessage>>
    ) {
        // Each upstream list becomes exactly one downstream list, and if the upstream fails or is
        // cancelled, this collect ends too.
        upstream.collect(
            UndeliveredChatMessagesFlowCollector(
                downstream = collector,
                mapper = mapper
            )
        )
    }
}
