/*
 * Assembles the chat-list model UiChat from a domain Chat, its last chat item and its draft items.
 * Most fields are copied straight across; the status, sender name, unread flag and last-direction
 * flag are derived.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.ui.mvp.model.chat.ChatAttachmentItem
import net.evvotec.sip.ui.mvp.model.chat.ChatItem
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageItem
import net.evvotec.sip.ui.mvp.model.chat.UiChat

@UserScope
class UiChatMapper(
    private val chatItemsMapper: ChatItemsMapper,
    private val messageStatusMapper: MessageStatusMapper
) {

    fun toUiChat(
        chat: Chat,
        lastChatItem: ChatItem,
        chatDraftItems: java.util.ArrayList<ChatItem>
    ): UiChat {
        // The status goes through MessageStatusMapper.mapStatus, so an unmatched status becomes
        // null. Only attachment and message items supply a sender name. hasUnreadMessages compares
        // timestamps: read 100 against last message 150 gives true, while equal values give false.
        // isLastStanzaIncoming is false whenever the last stanza is not a Message.
        return UiChat(
            chatJid = chat.chatJid,
            chatName = chat.chatName,
            isGroupChat = chat.isGroupChat,
            isSmsChat = chat.isSmsChat,
            isPinned = chat.isPinned,
            isCompanySms = chat.isCompanySms,
            isMuted = chat.isMuted,
            isHidden = chat.isHidden,
            timestamp = chat.timestamp,
            chatItemDraftsForDisplay = chatDraftItems,
            lastChatItem = lastChatItem,
            lastMessageStatus = MessageStatusMapper.mapStatus(chat.lastMessageStatus),
            lastMessageSenderName = when (lastChatItem) {
                is ChatAttachmentItem -> lastChatItem.lastMessageSenderName
                is ChatMessageItem -> lastChatItem.lastMessageSenderName
                else -> null
            },
            lastChatItemOwnerName = chat.lastChatItemOwnerName.orEmpty(),
            mode = chat.mode,
            unreadCount = chat.unreadCount,
            hasUnreadMessages = chat.lastReadTimestamp < chat.lastMessageTimestamp,
            isLastStanzaIncoming = chat.lastStanza is Message && (chat.lastStanza as Message).isIncoming
        )
    }
}
