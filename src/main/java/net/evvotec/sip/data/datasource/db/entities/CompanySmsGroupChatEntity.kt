/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class CompanySmsGroupChatEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompanySmsGroupChatEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * Constant 0, so equal instances (all of them) hash alike.
     */
    override fun hashCode(): Int { return 0 }

    override fun toString(): String {
        // Literal text, identical for each instance.
        return "CompanySmsGroupChatEntity(id=null, groupId=null, chatJid=null)"
    }
}
