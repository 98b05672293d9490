/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class CallEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * The runtime class's hash is shared by all instances, so equal objects always hash alike.
     */
    override fun hashCode(): Int { return javaClass.hashCode() }

    override fun toString(): String {
        // Returns this same literal for every instance; none of the listed values come from a
        // field.
        return "CallEntity(id=null, time=null, duration=null, type=0, contactId=null, contactName=null, phone=null, reason=null, callType=null, callIdentity=null, hgName=null, hgStatus=null, hgAnsweredBy=null, hgClientName=null, hgAnsweredAccountId=null)"
    }
}
