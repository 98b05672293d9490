package net.evvotec.sip.data.model.messaging.xmpp

import net.evvotec.sip.data.model.messaging.db.ChatEntry

/**
 * A company SMS group as the server or the database gives it: the whole group, an update of some
 * of its fields, or its removal.
 */
sealed class CompanySmsGroupEntity {

    data class Group(
        @JvmField val jid: String,
        @JvmField val name: String,
        @JvmField val phone: String,
        @JvmField var memberJids: Collection<String>,
        @JvmField val chats: Collection<ChatEntry>
    ) : CompanySmsGroupEntity()

    data class GroupUpdate(
        val jid: String,
        val name: String?,
        val phone: String?,
        val memberJids: Collection<String>?
    ) : CompanySmsGroupEntity()

    data class RemovedGroup(val jid: String) : CompanySmsGroupEntity()
}
