/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class MessageDraftEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageDraftEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * Every term is 0. The first line gives (0 * 31 + 0) * 31 = 0, and the return gives ((0 + 0) *
     * 31 + 0) * 31 + 0 = 0, so every instance hashes to 0.
     */
    override fun hashCode(): Int {
        val result = (0.hashCode() * 31 + 0) * 31
        return ((0L.hashCode() + result) * 31 + 0) * 31 + 0
    }

    override fun toString(): String {
        // Constant text with literal values, not field reads.
        return "MessageDraftEntity(id=0, chatJid=null, timestamp=0, text=null, replyMessageId=null)"
    }
}
