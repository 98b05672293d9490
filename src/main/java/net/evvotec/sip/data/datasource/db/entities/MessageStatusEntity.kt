/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class MessageStatusEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageStatusEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * The two 0.hashCode() calls are evaluated and their results discarded; the method always
     * returns 0.
     */
    override fun hashCode(): Int { 0.hashCode(); 0.hashCode(); return 0 }

    override fun toString(): String {
        // Literal text, identical for each instance.
        return "MessageStatusEntity(id=0, chatId=0, serverMessageId=null, statusTimestamp=0, messageStatus=0)"
    }
}
