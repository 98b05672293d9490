package net.evvotec.sip.data.datasource.storages

import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged

/**
 * Interface for managing data related to user's Hunt Groups
 */
interface IHuntGroupsStorage {
    /**
     * Method sets data that indicates whether user belongs to at least one Hunt Group or not
     * @param enabled Data describing whether user belongs to at least one Hunt Group
     */
    fun setHuntGroupsEnabled(enabled: Boolean)

    /**
     * Method gets data that indicates whether user belongs to at least one Hunt Group or not
     * @return Data describing whether user belongs to at least one Hunt Group
     */
    fun isHuntGroupsEnabled(): Boolean

    /**
     * Method gets data that indicates whether user's Hunt Groups data synchronization needs to be retried
     * @return Data describing whether user's Hunt Groups data synchronization needs to be retried
     */
    fun isHuntGroupsSyncPending(): Boolean

    /**
     * Method sets data that indicates whether user's Hunt Groups data synchronization needs to be retried
     * @param pending Data describing whether user's Hunt Groups data synchronization needs to be retried
     */
    fun setHuntGroupsSyncPending(pending: Boolean)

    /**
     * Method that observes data that indicates whether user belongs to at least one Hunt Group or not
     * @return Observable emitting data describing whether user belongs to at least one Hunt Group
     */
    fun observeHuntGroupsEnabled(): ObservableDistinctUntilChanged<Boolean, Boolean>
}
