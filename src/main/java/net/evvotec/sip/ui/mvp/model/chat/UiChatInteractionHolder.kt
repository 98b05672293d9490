/*
 * Pairs a chat interaction with an optional UiChatContact and compares the pair as a value built
 * from both parts.
 */
package net.evvotec.sip.ui.mvp.model.chat

import net.evvotec.sip.domain.model.messaging.ChatInteraction

class UiChatInteractionHolder(val chatInteraction: ChatInteraction, val uiChatContact: UiChatContact?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiChatInteractionHolder) return false
        if (chatInteraction != other.chatInteraction) return false
        if (uiChatContact != other.uiChatContact) return false
        return true
    }

    /**
     * A null contact contributes 0, so a holder without a contact hashes from the interaction
     * alone. This matches equals treating two null contacts as equal.
     */
    override fun hashCode(): Int {
        var result = chatInteraction.hashCode()
        result = 31 * result + (uiChatContact?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "UiChatInteractionHolder(chatInteraction=$chatInteraction, uiChatContact=$uiChatContact)"
}
