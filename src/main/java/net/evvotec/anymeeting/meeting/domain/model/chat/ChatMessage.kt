/*
 * Immutable value for one chat entry: sender fields, message text, time, user and notification
 * flags, plus optional respond fields and translation parameters.
 */
package net.evvotec.anymeeting.meeting.domain.model.chat

import net.evvotec.anymeeting.janus.data.model.chat.ChatMessageTranslationParams

data class ChatMessage(
    val email: String?,
    val attendantId: Long?,
    val imageUrl: String?,
    val message: String,
    val attendantName: String,
    val time: Long,
    val isUserMessage: Boolean,
    val isNotification: Boolean,
    val senderSupportsPrivateMeetingChat: Boolean,
    val respondId: Long?,
    val respondantName: String?,
    val translationParams: ChatMessageTranslationParams?
)
