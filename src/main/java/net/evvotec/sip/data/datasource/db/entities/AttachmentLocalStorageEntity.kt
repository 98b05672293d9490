/*
 * Room entity with no declared properties, so its hash and its text are the same for every
 * instance.
 */
package net.evvotec.sip.data.datasource.db.entities

import androidx.room.Entity

@Entity
class AttachmentLocalStorageEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentLocalStorageEntity) return false
        // Instances hold no state, so any two are equal.
        return true
    }

    /**
     * The runtime class's hash is identical for all instances, which keeps it consistent with
     * equals treating any two as equal.
     */
    override fun hashCode(): Int { return javaClass.hashCode() }

    override fun toString(): String {
        // Fixed text: the names and values in it are literals, not read from any field.
        return "AttachmentLocalStorageEntity(id=null, attachmentSlot=null, localPath=null)"
    }
}
