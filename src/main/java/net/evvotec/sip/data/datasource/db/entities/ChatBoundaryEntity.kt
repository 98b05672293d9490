/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class ChatBoundaryEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatBoundaryEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * 0.hashCode() is 0, so all instances share hash 0, as equals requires.
     */
    override fun hashCode(): Int { return 0.hashCode() }

    override fun toString(): String {
        // Constant text, the same for every instance.
        return "ChatBoundaryEntity(id=null, chatId=0, uid=null)"
    }
}
