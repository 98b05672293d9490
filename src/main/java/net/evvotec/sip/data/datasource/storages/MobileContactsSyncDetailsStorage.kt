package net.evvotec.sip.data.datasource.storages

import androidx.compose.runtime.internal.StabilityInferred

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus

@StabilityInferred(parameters = 0)
class MobileContactsSyncDetailsStorage(
    private val sharedPrefs: ISharedPrefs
) : IMobileContactsSyncDetailsStorage {

    /**
     * -1 means no status has been set on this instance yet, so reads go to prefs.
     */
    private var cachedSyncStatus: Long = -1

    override fun isContactsSyncEnabled(): Boolean {
        return sharedPrefs.isMobileContactsSourceMarked()
    }

    override fun resetSyncStatus() {
        sharedPrefs.resetContactsSyncEnabled()
    }

    override fun setContactsSyncEnabled(enabled: Boolean) {
        sharedPrefs.setMobileContactsSourceMark(enabled)
    }

    override fun clearSyncDetails() {
        sharedPrefs.clearContactsSyncDetails()
    }

    override fun setSyncStatus(status: SyncStatus) {
        // A synced (IDLE) status with a value stores the value itself rather than the ordinal.
        // getSyncStatus decodes numbers at or above the enum size back to IDLE.
        if (status.status == SyncStatus.Status.IDLE && status.value != null) {
            cachedSyncStatus = status.value
            sharedPrefs.setMobileContactsSyncStatus(status.value)
        } else {
            val value = status.status.ordinal
            // IN_PROGRESS is kept only in memory. After a restart, the last persisted status is
            // read instead.
            val isSaveStatus = status.status != SyncStatus.Status.IN_PROGRESS
            cachedSyncStatus = value.toLong()
            if (isSaveStatus) sharedPrefs.setMobileContactsSyncStatus(value.toLong())
        }
    }

    override fun isSyncPending(): Boolean {
        return sharedPrefs.isContactsSyncPending()
    }

    override fun isSynced(): Boolean {
        return sharedPrefs.isMobileContactsSynced()
    }

    override fun getSyncStatus(): SyncStatus {

        // A stored DISABLED value falls back to the cached one
        val status = if (cachedSyncStatus == -1L) {
            if (sharedPrefs.getMobileContactsSyncStatus()
                    .toInt() == SyncStatus.Status.DISABLED.ordinal
            ) {
                cachedSyncStatus
            } else {
                sharedPrefs.getMobileContactsSyncStatus()
            }
        } else {
            cachedSyncStatus
        }

        // Decoding example, if Status had 4 entries: -1 gives DISABLED, 2 gives values()[2], and 4
        // or more gives IDLE carrying that number.
        return when {
            status < 0 -> SyncStatus(SyncStatus.Status.DISABLED, null)
            status >= SyncStatus.Status.values().size -> SyncStatus(
                SyncStatus.Status.IDLE,
                status
            )

            else -> SyncStatus(SyncStatus.Status.values()[status.toInt()], null)
        }
    }

    override fun markSyncCompleted() {
        sharedPrefs.setMobileContactsSynced()
    }
}
