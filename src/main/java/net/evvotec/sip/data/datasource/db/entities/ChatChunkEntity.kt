/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class ChatChunkEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatChunkEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * Constant 0 for all instances, consistent with any two being equal.
     */
    override fun hashCode(): Int { return 0 }

    override fun toString(): String {
        // Constant literal; none of the values come from a field.
        return "ChatChunkEntity(id=0, chatId=0, beginDate=0, beginUid=null, endDate=0, endUid=null)"
    }
}
