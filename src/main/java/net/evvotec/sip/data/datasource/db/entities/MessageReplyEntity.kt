/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class MessageReplyEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageReplyEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * 0.hashCode() evaluates to 0, giving one shared hash for all instances, which equals requires
     * since it treats any two as equal.
     */
    override fun hashCode(): Int { return 0.hashCode() }

    override fun toString(): String {
        // A single literal returned for every instance; the listed names and values are not read
        // from fields.
        return "MessageReplyEntity(id=0, serverMessageId=null, replyTargetUid=null, replyTargetServerMessageId=null, replySenderId=null, replyBody=null, replySubType=0, replyMsgDate=0, replyVersion=0, replyAttachmentSlotUrl=null, replyFileName=null, replyMimeType=null, replyFileSize=null, replyFileWidth=null, replyFileHeight=null)"
    }
}
