package net.evvotec.sip.data.repository.messaging

import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.storages.cache.IManageChatCache

/** One read of the chat-selection cache, by kind: 0 contacts, 1 the channel being set up, 2 SMS-channel contacts. */
class ManageChatCacheQuery(val cache: IManageChatCache, val kind: Int) : Callable<Any?> {

    override fun call(): Any? = when (kind) {
        0 -> cache.contacts
        1 -> cache.provisionalChannel
        else -> cache.smsChannelContacts
    }
}
