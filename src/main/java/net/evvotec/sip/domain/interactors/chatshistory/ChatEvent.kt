/*
 * Closed set of chat changes, each carrying either a chat jid or the model object it affects, so a
 * when over ChatEvent can be exhaustive. Data class cases compare by their fields.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate

sealed class ChatEvent {

    data class HideUpdate(val chatJid: String, val isHidden: Boolean) : ChatEvent()
    data class LastReadChatTimeUpdated(val chatJid: String, val time: Long) : ChatEvent()
    data class AddedChatUpdate(val chat: Chat) : ChatEvent()
    data class SubjectUpdate(val subjectUpdate: MessageSubjectUpdate) : ChatEvent()
    data class AffiliationUpdate(val affiliationUpdate: MessageAffiliationUpdate) : ChatEvent()
    data class PinStatusUpdated(val chatJid: String, val pinTimestamp: Long) : ChatEvent()
    data class MuteStatusUpdated(val chatJid: String, val isMuted: Boolean) : ChatEvent()
    data class MarkedAsUnreadSignUpdated(val chatJid: String, val isMarked: Boolean) : ChatEvent()
    data class DraftUpdated(val messageDraft: ChatMessageDraft) : ChatEvent()
    /**
     * The chat is nullable, so a new message can come with no chat object.
     */
    data class ChatWithNewMessage(val message: Message, val chat: Chat?) : ChatEvent()
    data class ChatIndirectUpdate(val chat: Chat) : ChatEvent()

    /**
     * Single shared instance for events that cause no change.
     */
    object Ignored : ChatEvent()
}
