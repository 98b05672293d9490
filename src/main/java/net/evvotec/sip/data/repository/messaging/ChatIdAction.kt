package net.evvotec.sip.data.repository.messaging

import rx.functions.Action0

/** Kind 0: the chat is gone (removeChat); kind 1: the chat becomes the one being edited. */
class ChatIdAction(val repository: ManageChatRepository, val chatId: String, val kind: Int) : Action0 {

    override fun call() {
        if (kind == 0) repository.manageChatCache.removeChat(chatId)
        else repository.manageChatCache.setSelectedChatId(chatId)
    }
}
