package net.evvotec.sip.domain.model.messaging.mapper

import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.model.messaging.Chat

/**
 * Merges the passed recent chats with the loaded recent chats.
 * A recent chat that has a loaded chat with the same JID is updated from it and flagged
 * [ModificationSource.BY_REQUEST] when changed, or [ModificationSource.NOT_MODIFIED] otherwise.
 * Loaded chats without a matching recent chat are added with [ModificationSource.BY_REQUEST].
 * Recent chats without a matching loaded chat are kept as they are.
 *
 * @return the unmatched recent chats followed by the merged loaded chats
 *
 * @see updateChat
 */
fun mergeRecentChats(
    recents: List<RecentChat>,
    loadedRecents: List<Chat>
): List<RecentChat> {
    // Recents are split by whether loadedRecents holds a chat with the same JID. Every lookup is a
    // linear scan, so the merge is quadratic in list size.
    val cachedRecents = mutableListOf<RecentChat>()
    val archivedRecents = mutableListOf<RecentChat>()
    recents.forEach {
        // With duplicate JIDs, find uses only the first matching loaded chat.
        val loadedChatWithSameJid = loadedRecents.find { loadedChat -> loadedChat.jid == it.chat.jid }
        if (loadedChatWithSameJid != null) {
            cachedRecents.add(it)
        } else {
            archivedRecents.add(it)
        }
    }
    // Output follows loadedRecents order. A matched entry keeps the cached Chat object, which
    // updateChat changes in place.
    val mergedRecents = loadedRecents.map { loadedChat ->
        val cachedChat = cachedRecents.find { cached -> cached.chat.jid == loadedChat.jid }?.chat
        cachedChat
            ?.let {
                if (updateChat(cachedChat, loadedChat))
                    RecentChat(cachedChat, ModificationSource.BY_REQUEST)
                else
                    RecentChat(cachedChat, ModificationSource.NOT_MODIFIED)
            }
            ?: RecentChat(loadedChat, ModificationSource.BY_REQUEST)
    }
    // E.g. recents [A, B] and loaded [B, C] give [A, B, C]: A unchanged, B NOT_MODIFIED or
    // BY_REQUEST, C BY_REQUEST.
    return (archivedRecents + mergedRecents)
}

/**
 * Applies updates from the second to the first Chat and returns whether the first one was mutated.
 */
fun updateChat(localChat: Chat, networkChat: Chat): Boolean {
    // Every differing field is copied. Once set, mutated stays true.
    var mutated = false
    if (localChat.title != networkChat.title) {
        localChat.title = networkChat.title
        mutated = true
    }
    if (localChat.description != networkChat.description) {
        localChat.description = networkChat.description
        mutated = true
    }
    if (localChat.mode != networkChat.mode) {
        localChat.mode = networkChat.mode
        mutated = true
    }
    if (localChat.participantJids != networkChat.participantJids) {
        localChat.updateParticipantJids(networkChat.participantJids)
        mutated = true
    }
    if (localChat.isPinned != networkChat.isPinned) {
        localChat.isPinned = networkChat.isPinned
        mutated = true
    }
    if (localChat.isArchived != networkChat.isArchived) {
        localChat.isArchived = networkChat.isArchived
        mutated = true
    }
    if (localChat.isMuted != networkChat.isMuted) {
        localChat.isMuted = networkChat.isMuted
        mutated = true
    }
    // Read-only chats keep their own last message, activity, unread count and last stanza.
    if (!localChat.isReadOnly) {
        if (localChat.lastMessage != networkChat.lastMessage) {
            localChat.lastMessage = networkChat.lastMessage
            mutated = true
        }
        if (localChat.lastActivity != networkChat.lastActivity) {
            localChat.lastActivity = networkChat.lastActivity
            mutated = true
        }
        if (localChat.unreadCount != networkChat.unreadCount) {
            localChat.updateUnreadCount(networkChat.unreadCount)
            mutated = true
        }
        val lastMessage = networkChat.lastStanza
        val cachedLastMessage = localChat.lastStanza
        // take the network last stanza if there is no local one or it does not compare greater than the local one
        if (lastMessage != null && (cachedLastMessage == null || lastMessage.compareTimestamp(cachedLastMessage) < 1)) {
            // A tie (compareTimestamp returns 0) also takes this branch, so mutated is set even
            // when both stanzas are equal.
            localChat.lastStanza = lastMessage
            localChat.isLastStanzaOwn = networkChat.isLastStanzaOwn
            mutated = true
        }
    }
    return mutated
}
