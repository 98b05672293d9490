package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.chat.ChatMessageToSend
import net.evvotec.anymeeting.meeting.data.model.mapper.MeetingChatDataMapper
import net.evvotec.anymeeting.meeting.domain.model.chat.UndeliveredChatMessage

/**
 * Flow collector for [ChatMessageToSend]s and emitting mapped [UndeliveredChatMessage]s.
 */
class UndeliveredChatMessagesFlowCollector(
    private val downstream: FlowCollector<List<UndeliveredChatMessage>>,
    private val mapper: MeetingChatDataMapper
) : FlowCollector<List<ChatMessageToSend>> {

    override suspend fun emit(value: List<ChatMessageToSend>) {
        // Unlike received messages, none are dropped here: each queued message gives exactly one
        // entry, in order, with its text converted and its time kept.
        downstream.emit(
            value.map { chatMessageToSend ->
                UndeliveredChatMessage(
                    message = mapper.transformMessageEmojisToUnicode(
                        chatMessageToSend.message
                    ),
                    time = chatMessageToSend.time
                )
            }
        )
    }
}
