package net.evvotec.sip.utils.messaging

import net.evvotec.sip.domain.model.messaging.ChatMessageDraft

object DraftUtils {

    /** The chat's draft among [drafts]; none when it has none or only an empty one. */
    @JvmStatic
    fun getDraft(chatJid: String, drafts: Collection<ChatMessageDraft>): ChatMessageDraft? =
        drafts.firstOrNull { it.chatJid == chatJid && !it.isEmpty() }
}
