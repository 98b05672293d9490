/*
 * A chat needs preloading when it has messages and its last stanza is absent, has no timestamp, or
 * is newer. For example, 200 > 150 stored.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.messaging.Chat

private class IsPreloadingNeededFunction(private val preloader: ChatMessagesPreloader) :
    (Chat) -> Boolean {

    override fun invoke(chat: Chat): Boolean {
        return chat.lastStanza.let {
            val timestamp = it?.timestamp
            chat.messagesCount > 0 && (timestamp == null || timestamp > chat.lastStoredMessageTimestamp)
        }
    }
}
