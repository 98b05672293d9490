package net.evvotec.sip.domain.interactors.messaging

import net.evvotec.sip.domain.model.messaging.Chat

/** Orders chats by their last activity, the most recent first. */
class ChatRecencyComparator : Comparator<Chat> {
    override fun compare(first: Chat, second: Chat): Int =
        second.lastActivityTimestamp.compareTo(first.lastActivityTimestamp)
}
