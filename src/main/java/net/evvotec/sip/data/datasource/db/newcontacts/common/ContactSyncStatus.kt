package net.evvotec.sip.data.datasource.db.newcontacts.common

import androidx.room.TypeConverter

/**
 * Sync state of a personal or conference-bridge contact stored locally against the server copy.
 */
enum class ContactSyncStatus {
    SYNCED,
    NEW_NOT_SYNCED,
    UPDATED_NOT_SYNCED,
    REMOVED_NOT_SYNCED,
    FAILED_NOT_SYNCED;

    /** The integer stored in the sync_status column. */
    val value: Int
        get() = ordinal

    class Converter {
        companion object {
            @JvmStatic
            @TypeConverter
            fun fromSyncStatus(status: ContactSyncStatus): Int = status.value

            @JvmStatic
            @TypeConverter
            fun toSyncStatus(value: Int): ContactSyncStatus = entries[value]
        }
    }

    companion object {
        @JvmField
        val notSyncedStatuses: List<ContactSyncStatus> =
            listOf(NEW_NOT_SYNCED, UPDATED_NOT_SYNCED, REMOVED_NOT_SYNCED, FAILED_NOT_SYNCED)
    }
}
