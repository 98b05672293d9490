/*
 * Room entity that stores only a contact identity, which is its primary key.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ContactIdEntity(
    @PrimaryKey
    val identity: String
)
