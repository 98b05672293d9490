/*
 * Room entity with no declared properties whose hashCode folds many constant terms into one fixed
 * value and whose toString returns a fixed literal.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class ChatEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * Built only from constants, so the result is identical for every instance. 0.hashCode() and
     * 0L.hashCode() are both 0, so the first two assignments leave result at 0. false.hashCode()
     * is 1237, so the third assignment turns it nonzero, starting from (1237 + 0) * 31 = 38347.
     * The repeated multiplications by 31 then exceed the Int range and wrap silently, as Kotlin
     * Int arithmetic does, so the final value may be negative.
     */
    override fun hashCode(): Int {
        var result = (((0.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31
        result = (0L.hashCode() + (0.hashCode() + (0L.hashCode() + ((0.hashCode() + result) * 31 + 0) * 31) * 31) * 31) * 31
        result = (0L.hashCode() + (false.hashCode() + (0L.hashCode() + (0L.hashCode() + ((false.hashCode() + result) * 31 + 0) * 31) * 31) * 31) * 31) * 31
        result = (false.hashCode() + (0L.hashCode() + ((0L.hashCode() + result) * 31 + 0) * 31) * 31) * 31
        return 0L.hashCode() + result
    }

    override fun toString(): String {
        // Literal text; the values shown are not read from fields.
        return "ChatEntity(id=0, jid=null, name=null, description=null, lastMessageType=0, lastMessageId=null, lastMessageTime=0, chatSubType=0, pinTime=0, createdByCurrentUser=false, draftText=null, lastHistoryChangesRequestTime=0, mentionTime=0, isJoined=false, reactionsTag=0, lastReadChatTime=0, unreadCount=null, lastPreloadTime=0, isHidden=false, lastDisplayedMessageTimestamp=0)"
    }
}
