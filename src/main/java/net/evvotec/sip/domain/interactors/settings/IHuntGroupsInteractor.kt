package net.evvotec.sip.domain.interactors.settings

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroups

/**
 * Joining and leaving hunt groups, plus silent mode state.
 */
interface IHuntGroupsInteractor {
    fun isSilentModeEnabled(): Boolean
    fun observeHuntGroups(): Observable<*>
    fun isHuntGroupsEnabled(): Boolean

    /** Whether the user is active in any hunt group, as last fetched. */
    fun hasActiveHuntGroups(): Boolean
    fun requestHuntGroups(): Single<HuntGroups>
    /**
     * active selects join or leave.
     */
    fun setHuntGroupActive(huntGroupId: String, active: Boolean): Completable
}
