/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class ChatSettingsChangeEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatSettingsChangeEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * Constant 0 hash; because equals makes all instances equal, they must all share one hash.
     */
    override fun hashCode(): Int { return 0 }

    override fun toString(): String {
        // Fixed literal for every instance; none of the values are read from fields.
        return "ChatSettingsChangeEntity(id=null, serverMessageId=null, uid=null, chatId=0, senderId=null, targetParticipantJid=null, updateType=0, updatedValue=null, updatedValueAdditional=null, timestamp=0)"
    }
}
