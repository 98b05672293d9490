package net.evvotec.sip.data.datasource.storages.cache

/** The chats the user is looking at or working on right now. */
interface IInteractingChatsCache {
    fun startInteracting(chatJid: String)
    fun stopInteracting(chatJid: String)
    fun isInteracting(chatJid: String): Boolean
}
