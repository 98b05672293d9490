/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class MessageEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * 0.hashCode() is 0, so every instance hashes to 0, matching equals.
     */
    override fun hashCode(): Int { return 0.hashCode() }

    override fun toString(): String {
        // Returns the same literal for each instance; no field values are involved.
        return "MessageEntity(id=0, serverMessageId=null, chatId=0, uid=null, msgDate=0, body=null, senderId=0, subType=0, msgUpdateState=0, version=0, format=null, isMentioned=false, isCompleted=false)"
    }
}
