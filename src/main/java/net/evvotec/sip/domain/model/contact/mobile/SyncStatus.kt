package net.evvotec.sip.domain.model.contact.mobile

/**
 * State of the two-way phone book sync. IDLE is the synced state: [value] is the last sync time in
 * milliseconds, null before the first. RESTART means a sync is still owed.
 */
data class SyncStatus(val status: Status, val value: Long?) {
    val lastSyncTime: Long? get() = value

    enum class Status { DISABLED, IDLE, RESTART, IN_PROGRESS, FAILED }
}
