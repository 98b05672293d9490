/*
 * Pairs a Chat with a ModificationSource that can be reassigned after construction.
 */
package net.evvotec.sip.domain.model.chatshistory

import net.evvotec.sip.domain.model.messaging.Chat

data class RecentChat(
    val chat: Chat,
    var modificationSource: ModificationSource
)
