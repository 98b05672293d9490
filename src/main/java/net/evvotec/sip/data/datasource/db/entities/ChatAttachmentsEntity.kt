/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class ChatAttachmentsEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatAttachmentsEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * 0.hashCode() is 0, so every instance hashes to 0, matching equals returning true for any
     * pair.
     */
    override fun hashCode(): Int { return 0.hashCode() }

    override fun toString(): String {
        // Constant text; the names and values are literals, not field reads.
        return "ChatAttachmentsEntity(id=0, serverMessageId=null, attachmentSlotUrl=null, fileName=null, mimeType=null, fileSize=null, fileWidth=null, fileHeight=null)"
    }
}
