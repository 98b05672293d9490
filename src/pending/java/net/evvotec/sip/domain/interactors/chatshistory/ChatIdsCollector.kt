/*
 * Collects chat jids as a Callable: kind 0 returns every chat's jid in collection order, and any
 * other kind returns only the flagged ones.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.messaging.Chat
import java.util.concurrent.Callable

class ChatIdsCollector(
    val kind: Int,
    list: ArrayList<Chat>
) : Callable<Any?> {

    val chats: Collection<Chat> = list

    override fun call(): Any? {
        return when (kind) {
            0 -> chats.map { chat -> chat.jid }
            // Only the jids of flagged chats
            else -> chats.filter { chat -> chat.isFlagged }.map { chat -> chat.jid }
        }
    }
}
