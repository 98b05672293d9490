package net.evvotec.sip.domain.model.contact.mobile

/** State of the two-way phone book sync; lastSyncTime in milliseconds, null before the first. */
data class SyncStatus(val status: Status, val lastSyncTime: Long?) {
    enum class Status { IDLE, IN_PROGRESS, FAILED, DISABLED, RESTART }
}
