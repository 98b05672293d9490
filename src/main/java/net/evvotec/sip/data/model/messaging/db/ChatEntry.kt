/*
 * Holds a stored chat as a read-only snapshot: callers fill the mutable Builder, whose jid and
 * kind are fixed at construction and whose other fields default to null, zero, false or an empty
 * list, then pass it to the constructor, which reads each field once.
 */
package net.evvotec.sip.data.model.messaging.db

/**
 * A stored chat as read from the chats table (with its settings, participants and last stanza).
 */
class ChatEntry(builder: Builder) {
    @JvmField val jid: String = builder.jid
    @JvmField val chatSubType: ChatSubType = builder.chatSubType
    @JvmField val name: String? = builder.name
    @JvmField val description: String? = builder.description
    /** The chat's numbers: the topic of a company SMS or group MMS chat, stored as its description. */
    @JvmField val numbers: String? = builder.description
    @JvmField val pinTime: Long = builder.pinTime
    @JvmField val lastMessageTime: Long = builder.lastMessageTime
    @JvmField val draftText: String? = builder.draftText
    @JvmField val lastHistoryChangesRequestTime: Long = builder.lastHistoryChangesRequestTime
    /**
     * Compared with lastReadChatTime by isMentionedIn: a mention later than the last read marks
     * the chat as mentioned.
     */
    @JvmField val mentionTime: Long = builder.mentionTime
    @JvmField val reactionsTag: Long = builder.reactionsTag
    @JvmField val lastReadChatTime: Long = builder.lastReadChatTime
    @JvmField val unreadCount: Int = builder.unreadCount
    @JvmField val lastPreloadTime: Long = builder.lastPreloadTime
    @JvmField val isHidden: Boolean = builder.isHidden
    @JvmField val notificationSound: Boolean = builder.notificationSound
    @JvmField val chatHidden: Boolean = builder.chatHidden
    /**
     * Filled from the builder's lastMessage; it may be any stored stanza kind, such as an
     * affiliation update, not only a message.
     */
    @JvmField val lastStanza: IDatabaseChatStanza? = builder.lastMessage
    /**
     * This is the builder's own list, not a copy, so changes to it after construction show through
     * the entry.
     */
    @JvmField val participants: List<ChatParticipantEntry> = builder.participants

    class Builder(@JvmField val jid: String, @JvmField val chatSubType: ChatSubType) {
        @JvmField var name: String? = null
        @JvmField var description: String? = null
        @JvmField var pinTime: Long = 0
        @JvmField var lastMessageTime: Long = 0
        @JvmField var draftText: String? = null
        @JvmField var lastHistoryChangesRequestTime: Long = 0
        @JvmField var mentionTime: Long = 0
        @JvmField var reactionsTag: Long = 0
        @JvmField var lastReadChatTime: Long = 0
        @JvmField var unreadCount: Int = 0
        @JvmField var lastPreloadTime: Long = 0
        @JvmField var isHidden: Boolean = false
        @JvmField var notificationSound: Boolean = false
        @JvmField var chatHidden: Boolean = false
        @JvmField var lastMessage: IDatabaseChatStanza? = null
        @JvmField var participants: MutableList<ChatParticipantEntry> = ArrayList()
    }
}
