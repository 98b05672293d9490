/*
 * Room entity for a favorite contact: its id, type string and sync status.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import androidx.room.Entity
import androidx.room.TypeConverters

@Entity
@TypeConverters
data class ContactFavoritesEntity(
    val contactId: String,
    val contactType: String,
    val status: SyncStatus
)
