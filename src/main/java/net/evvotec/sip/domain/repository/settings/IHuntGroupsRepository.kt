/*
 * Manages hunt group membership: a synchronous enabled check, an asynchronous status, join and
 * leave by group id, and a fetch of all groups.
 */
package net.evvotec.sip.domain.repository.settings

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroup

interface IHuntGroupsRepository {
    fun isHuntGroupsEnabled(): Boolean
    fun getHuntGroupStatus(): Single<Boolean>
    fun joinHuntGroup(groupId: String): Completable
    fun leaveHuntGroup(groupId: String): Completable
    fun fetchHuntGroups(): Single<List<HuntGroup>>
    /**
     * Emits Boolean values, not groups; the list comes only from fetchHuntGroups.
     */
    fun observeHuntGroups(): Observable<Boolean>
}
