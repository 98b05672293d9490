/*
 * Defines the Room rows for conference-bridge contacts: the contact itself, its sync-status row in
 * a separate table keyed by contact id, a narrow projection used for number normalization, and a
 * result type that pairs a contact with its favourites.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity

/**
 * The id is the primary key and links this row to its Sync row and its favourites.
 */
@Entity(tableName = "contacts_conference_bridge")
data class ContactConfBridgeEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String?,
    @ColumnInfo(name = "name")
    val displayName: String?,
    @ColumnInfo(name = "phonetic_last_name")
    val phoneticLastName: String?,
    @ColumnInfo(name = "phonetic_first_name")
    val phoneticFirstName: String?,
    @ColumnInfo(name = "number")
    val number: String?,
    @ColumnInfo(name = "normalized_number")
    val normalizedNumber: String?,
    @ColumnInfo(name = "normalized_number_without_country_code")
    val normalizedNumberWithoutCountryCode: String?,
    @ColumnInfo(name = "conference_code")
    val conferenceCode: String?,
    @ColumnInfo(name = "host_id")
    val hostId: String?
) {

    /**
     * The status is stored as the enum ordinal through ContactSyncStatus.Converter, so
     * UPDATED_NOT_SYNCED is stored as 2, and reordering the enum would change what stored rows
     * mean.
     */
    @Entity(tableName = "contacts_conference_bridge_sync")
    @TypeConverters(ContactSyncStatus.Converter::class)
    data class Sync(
        @PrimaryKey
        @ColumnInfo(name = "contact_id")
        val contactId: String?,
        @ColumnInfo(name = "sync_status")
        val syncStatus: ContactSyncStatus
    )

    /**
     * Holds only the id, the raw number and its derived column, which
     * ContactConfBridgeDao.normalizeNumbers reads and rewrites.
     */
    data class NormalizedNumberWithoutCountryCode(
        val id: String?,
        val number: String?,
        val normalizedNumberWithoutCountryCode: String?
    )

    /**
     * A conference bridge row with the favourites rows whose contact_id is its id.
     */
    data class Response(
        @Embedded
        val entity: ContactConfBridgeEntity?
    ) {
        /**
         * Declared outside the constructor, so it plays no part in equals, hashCode or copy; it
         * starts as an empty list.
         */
        var favorites: List<ContactFavoritesEntity> = listOf()
    }
}
