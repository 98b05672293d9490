package net.evvotec.sip.domain.model.messaging

import java.io.Serializable

/**
 * A conversation: one-to-one, SMS, channel or group MMS (mode). The history pointers and flags
 * (lastViewedPointer, historyPointer, loadedInitial, morePreviousStanzas ...) tell which part of
 * the history is stored locally.
 */
class Chat(
    val jid: String,
    var name: String?,
    val mode: ChatMode,
    var lastViewedPointer: Long,
    var isMuted: Boolean,
    var loadedInitial: Boolean,
    var isPinned: Boolean,
    var lastStanza: IChatStanza?,
    var lastActivityTimestamp: Long,
    var messageDraft: ChatMessageDraft?,
    var lastReadTimestamp: Long,
    var numbers: String?,
    var historyPointer: Long,
    var lastDisplayedTimestamp: Long,
) : Serializable {

    val participants: MutableList<String> = mutableListOf()
    var morePreviousStanzas = false
    var moreNextStanzas = false
    var loadedAllNext = false
    var updateCounter = 0
    var unreadCount = 0
    var lastReadTime = 0L
    var isFederated = false
    var isHidden = false
    var isMarkedAsUnread = false
    var isArchived = false
    var companySmsGroupJids: List<String> = emptyList()
    var description: String? = null
    var restrictions: Set<Restrictions>? = emptySet()
    /** The name of the last message's sender, which a group chat's row in the chats list shows before its text. */
    var lastChatItemOwnerName: String? = null

    val isGroup: Boolean get() = mode == ChatMode.PRIVATE || mode == ChatMode.PUBLIC || mode == ChatMode.GROUP_MMS
    val isChannel: Boolean get() = mode == ChatMode.PRIVATE || mode == ChatMode.PUBLIC
    val isSms: Boolean get() = mode == ChatMode.SMS || mode == ChatMode.GROUP_MMS
    val isCompanySms: Boolean get() = mode == ChatMode.COMPANY_NUMBER
    /** A company number's chat held as a group, which its title names by the number (ChatTitlePresenter). */
    val isSingle: Boolean get() = isGroup && isCompanySms

    fun addParticipant(jid: String) {
        if (jid !in participants) participants.add(jid)
    }

    fun updateParticipants(jids: Collection<String>) {
        participants.clear()
        participants.addAll(jids)
    }

    override fun equals(other: Any?): Boolean = other is Chat && jid == other.jid && mode == other.mode

    override fun hashCode(): Int = jid.hashCode()

    override fun toString(): String = "Chat(jid=$jid, mode=$mode, unreadCount=$unreadCount)"

    /** What the participants of a chat may not do there. */
    enum class Restrictions {
        ATTACHMENTS_NOT_ALLOWED, REACTIONS_NOT_ALLOWED, REPLIES_NOT_ALLOWED, EDIT_NOT_ALLOWED,
        ADD_TO_CHANNEL_NOT_ALLOWED, PRESENCE_NOT_ALLOWED
    }
}
