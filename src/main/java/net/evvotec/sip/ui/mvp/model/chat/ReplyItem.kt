/*
 * Holds the message being replied to: its ids, sender, subtype and text, with an attachment that
 * stays reassignable.
 */
package net.evvotec.sip.ui.mvp.model.chat

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class ReplyItem(val targetId: String, val targetUid: String, val from: UiChatContact?,
                     val subType: ChatMessageSubType, val text: String, var attachment: Attachment?)
