/*
 * A chat list item for a subject or description change event. buildText passes the first contact's
 * name to ChatSubjectItemDecorator to produce the line. copy rebuilds the item and carries its
 * contacts over. Equality and hashing rest on chatJid, itemId and newSubject only.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context

class ChatSubjectUpdateItem constructor(
    itemId: String,
    uid: String?,
    chatJid: String,
    timestamp: Long,
    val senderJid: String?,
    private val isIncoming: Boolean,
    val newSubject: String?,
    val newDescription: String?
) : ChatItem(timestamp, itemId, uid, chatJid) {

    override val viewType = 3

    /**
     * contacts is not a constructor parameter, so each field is passed explicitly and the source's
     * contacts are added to the new instance afterwards.
     */
    @Suppress("LongParameterList")
    fun copy(
        itemId: String = this.itemId,
        uid: String? = this.uid,
        chatJid: String = this.chatJid,
        timestamp: Long = this.timestamp,
        senderJid: String? = this.senderJid,
        isIncoming: Boolean = this.isIncoming,
        newSubject: String? = this.newSubject,
        newDescription: String? = this.newDescription
    ) =
        ChatSubjectUpdateItem(
            itemId, uid, chatJid, timestamp, senderJid, isIncoming, newSubject, newDescription
        ).apply { contacts.addAll(this@ChatSubjectUpdateItem.contacts) }

    /**
     * Only the subject and description decide content sameness, not the sender or the direction.
     */
    override fun areContentsTheSame(item: ChatItem): Boolean {
        val isContentTheSame = item is ChatSubjectUpdateItem && (
                newSubject == item.newSubject && newDescription == item.newDescription
                )
        return isContentTheSame
    }

    override fun buildText(context: Context): CharSequence {
        // If there is no first contact, senderName is null and the decorator uses its fallbacks.
        val senderName = firstContact?.name
        return ChatSubjectItemDecorator(
            newSubject,
            isIncoming,
            senderName,
            newDescription
        ).decorate(context, "")
    }

    /**
     * A String also passes the type check, and it counts as equal when its hashCode matches the
     * concatenation hash. The hash omits newDescription, so two items that differ only in
     * description are equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is ChatSubjectUpdateItem || other is String) &&
                other.hashCode() == hashCode()
    }

    /**
     * A null newSubject is concatenated as "null". For example, "c"+"1"+null hashes the string
     * "c1null".
     */
    override fun hashCode() = (chatJid + itemId + newSubject).hashCode()

    override fun getActorName() = senderJid

    override fun isIncoming() = isIncoming

    override fun toString() = """
            [chatItem:${super.toString()},
            mSenderJid:$senderJid, 
            mIsIncoming:$isIncoming, 
            mNewSubject:$newSubject, 
            mNewDescription:$newDescription]
        """.trimIndent()
}
