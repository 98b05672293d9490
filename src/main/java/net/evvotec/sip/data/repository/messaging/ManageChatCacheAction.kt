package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.data.datasource.storages.cache.IManageChatCache
import rx.functions.Action0

/** One clearing of the chat-selection cache, by kind: 0 everything, 1 the picked contacts, 2 contacts and edited chat. */
class ManageChatCacheAction(val cache: IManageChatCache, val kind: Int) : Action0 {

    override fun call() {
        when (kind) {
            0 -> cache.reset()
            1 -> cache.clearSelection()
            else -> cache.clear()
        }
    }
}
