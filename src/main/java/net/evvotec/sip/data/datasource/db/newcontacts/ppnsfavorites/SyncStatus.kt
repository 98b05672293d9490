package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import androidx.room.TypeConverter

/**
 * Sync state of a favourite or primary phone number stored locally against the server copy.
 */
enum class SyncStatus {
    SYNCED,
    ADDED_NOT_SYNCED,
    REMOVED_NOT_SYNCED;

    class Converter {
        companion object {
            @JvmStatic
            @TypeConverter
            fun fromSyncStatus(status: SyncStatus): Int = status.ordinal

            @JvmStatic
            @TypeConverter
            fun toSyncStatus(value: Int): SyncStatus = entries[value]
        }
    }

    companion object {
        @JvmField
        val notSyncedStatuses: List<SyncStatus> = listOf(ADDED_NOT_SYNCED, REMOVED_NOT_SYNCED)
    }
}
