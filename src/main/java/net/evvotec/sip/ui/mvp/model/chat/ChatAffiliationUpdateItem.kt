package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import net.intermedia.mobile_callscape.R

/**
 * Chat item for a participant added to or removed from a chat, viewType 2. The affected
 * participant is the actor; the first contact is whoever made the change.
 */
class ChatAffiliationUpdateItem(
    timestamp: Long,
    chatJid: String,
    uid: String?,
    itemId: String
) : ChatItem(timestamp, itemId, uid, chatJid) {

    override val viewType = 2

    var isAdded: Boolean = true
    val participantJids: MutableList<String> = ArrayList()
    var actorJid: String? = null
    var isActorCurrentUser: Boolean = false
    var actorContact: UiChatContact? = null
    var isCurrentUser: Boolean = false

    override fun areContentsTheSame(item: ChatItem) = item is ChatAffiliationUpdateItem &&
            isAdded == item.isAdded && actorJid == item.actorJid && actorContact == item.actorContact

    /** "X was added to/removed from the channel", X being the actor's name or else its jid. */
    override fun buildText(context: Context): CharSequence {
        val name = actorContact?.name ?: actorJid.orEmpty()
        return context.getString(
            if (isAdded) R.string.participant_added_to_channel else R.string.participant_removed_from_channel, name
        )
    }

    override fun getActorName() = actorJid

    override fun isIncoming() = !isCurrentUser
}
