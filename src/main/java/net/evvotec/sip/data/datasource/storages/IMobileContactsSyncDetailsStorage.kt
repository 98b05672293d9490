package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.domain.model.contact.mobile.SyncStatus

/**
 * Interface for managing data related to application's contacts synchronizaton job
 */
interface IMobileContactsSyncDetailsStorage {
    /**
     * Method that indicates whether user opted into mobile contacts synchronization functionality
     * @return Data indicating whether user opted into mobile contacts synchronization functionality
     */
    fun isContactsSyncEnabled(): Boolean

    /**
     * Method that resets indicator of opting into mobile contacts synchronization functionality
     */
    fun resetSyncStatus()

    /**
     * Method that sets indicator of opting into mobile contacts synchronization functionality
     */
    fun setContactsSyncEnabled(enabled: Boolean)

    /**
     * Method that clears data related to contacts synchronizaton job
     */
    fun clearSyncDetails()

    /**
     * Method that sets status of contacts synchronization job
     */
    fun setSyncStatus(status: SyncStatus)

    /**
     * Method that indicates whether synchronization job needs to be retried
     * @return Data indicating whether synchronization job needs to be retried
     */
    fun isSyncPending(): Boolean

    /**
     * Method that indicates whether synchronization is done or not
     * @return Data indicating whether synchronization is done or not
     */
    fun isSynced(): Boolean

    /**
     * Method that indicates the status of contacts synchronization job
     * @return Status of the job
     */
    fun getSyncStatus(): SyncStatus

    /**
     * Records that a sync of the phone book has completed, so [isSynced] tells it from then on
     */
    fun markSyncCompleted()
}
