/*
 * Maps a value emitted by an RxJava 2 stream to another value, with caseIndex choosing which
 * mapping runs. Each case casts the incoming value to the one type it expects, so a mismatched
 * value throws ClassCastException. The target is read only by cases 0 and 3, where it must be a
 * Chat or a ChatTitlePresenter. Negative indices also fall to the presence case.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.ui.mvp.model.chat.MessageStatusItem
import net.evvotec.sip.ui.mvp.model.chat.UiConnectionStatus
import net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper

class ChatMappingFunction(private val target: Any, private val caseIndex: Int) : Function<Any, Any?> {
    override fun apply(o: Any): Any? {
        return when (caseIndex) {
            0 -> {
                // Case 0 emits the target Chat in place of the incoming list.
                val chat = this.target as Chat
                val list = o as List<*>
                chat
            }
            1 -> {
                val messageStatusUpdate = o as MessageStatusUpdate
                // Only the status goes through MessageStatusMapper; id, timestamp, direction and
                // exception are copied unchanged.
                MessageStatusItem(
                    MessageStatusMapper.mapStatus(messageStatusUpdate.messageStatus),
                    messageStatusUpdate.messageId,
                    messageStatusUpdate.timestamp,
                    messageStatusUpdate.isIncoming,
                    messageStatusUpdate.exception
                )
            }
            2 -> {
                val messageAttachment = o as MessageAttachment
                AttachmentsMapper.toAttachment(messageAttachment)
            }
            3 -> {
                val chatTitlePresenter = this.target as ChatTitlePresenter
                val connectionStatus = o as ConnectionStatus
                // With no chat on the presenter yet, the status is built as a non-SMS chat.
                val chat = chatTitlePresenter.chat
                UiConnectionStatus.from(connectionStatus,
                    if (chat != null) chat.isSms else false)
            }
            else -> {
                // Every index above 3 lands here.
                val presence = o as Presence
                UiPresenceDataMapper.toUiPresence(presence)
            }
        }
    }
}
