/*
 * Delegates hunt-group queries and membership changes to the hunt-groups repository and reads
 * silent mode from the silent-mode repository.
 */
package net.evvotec.sip.domain.interactors.settings

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroups
import net.evvotec.sip.domain.repository.settings.IHuntGroupsRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository

internal class HuntGroupsInteractor(
    private val huntGroupsRepository: IHuntGroupsRepository,
    private val silentModeRepository: ISilentModeRepository
) : IHuntGroupsInteractor {

    override fun isSilentModeEnabled(): Boolean = silentModeRepository.isSilentModeActive()

    override fun observeHuntGroups(): Observable<*> =
        huntGroupsRepository.observeHuntGroups()

    /**
     * Copies the fetched groups into a mutable list before wrapping them.
     */
    override fun requestHuntGroups(): Single<HuntGroups> = huntGroupsRepository.fetchHuntGroups()
        .map { huntGroups -> HuntGroups(huntGroups.toMutableList()) }

    override fun isHuntGroupsEnabled(): Boolean = huntGroupsRepository.isHuntGroupsEnabled()

    /**
     * Blocks the calling thread until the repository's status Single emits, and rethrows its error
     * here.
     */
    override fun hasActiveHuntGroups(): Boolean = huntGroupsRepository.getHuntGroupStatus().blockingGet()

    /**
     * True joins the group and false leaves it, each through its own repository call.
     */
    override fun setHuntGroupActive(huntGroupId: String, active: Boolean): Completable =
        if (active) huntGroupsRepository.joinHuntGroup(huntGroupId)
        else huntGroupsRepository.leaveHuntGroup(huntGroupId)
}
