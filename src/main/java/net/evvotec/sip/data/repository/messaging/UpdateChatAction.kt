package net.evvotec.sip.data.repository.messaging

import rx.functions.Action0

/** Stores the title, description and privacy of the channel being set up. */
class UpdateChatAction(
    val repository: ManageChatRepository,
    val title: String,
    val description: String,
    val isPrivate: Boolean,
) : Action0 {

    override fun call() {
        repository.manageChatCache.saveChatInfo(title, description, isPrivate)
    }
}
