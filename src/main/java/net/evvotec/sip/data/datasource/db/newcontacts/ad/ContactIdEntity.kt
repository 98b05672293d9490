package net.evvotec.sip.data.datasource.db.newcontacts.ad

import androidx.room.Entity

/**
 * Holds only a contact identity, with no other contact fields.
 */
@Entity
data class ContactIdEntity(
    val identity: String
)
