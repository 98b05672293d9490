/*
 * Tracks interacting chats as a concurrent set of jids. Starting twice keeps one entry, so a
 * single stopInteracting removes it.
 */
package net.evvotec.sip.data.datasource.storages.cache

import java.util.concurrent.ConcurrentHashMap

class InteractingChatsCache : IInteractingChatsCache {
    private val chats = ConcurrentHashMap.newKeySet<String>()

    override fun startInteracting(chatJid: String) {
        chats.add(chatJid)
    }

    override fun stopInteracting(chatJid: String) {
        chats.remove(chatJid)
    }

    override fun isInteracting(chatJid: String) = chats.contains(chatJid)
}
