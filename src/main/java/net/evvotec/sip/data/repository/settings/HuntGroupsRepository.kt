/*
 * Loads hunt groups from the voice API, maps them to domain objects and records two flags in
 * storage: whether any group is active and whether a sync is pending. The other methods either
 * read those stored flags or send join and leave requests. The join and leave requests do not
 * update the flags themselves.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api
import net.evvotec.sip.data.datasource.storages.IHuntGroupsStorage
import net.evvotec.sip.data.model.settings.huntgroups.HuntGroupsDataMapper
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroup
import net.evvotec.sip.domain.repository.settings.IHuntGroupsRepository
import net.evvotec.sip.utils.extensions.RxExtensions

class HuntGroupsRepository(
    private val voiceApi: VoiceV2Api,
    private val huntGroupsStorage: IHuntGroupsStorage,
    private val huntGroupsDataMapper: HuntGroupsDataMapper
) : IHuntGroupsRepository {

    override fun observeHuntGroups(): Observable<Boolean> {
        return huntGroupsStorage.observeHuntGroupsEnabled()
    }

    override fun fetchHuntGroups(): Single<List<HuntGroup>> {
        return RxExtensions.toV2Single(voiceApi.huntGroups())
            .map {
                // Entries without an active flag are skipped
                it.huntGroups
                    .filter { entity -> entity.isActive != null }
                    .map { entity ->
                        HuntGroup(
                            entity.id.orEmpty(),
                            entity.name.orEmpty(),
                            entity.number.orEmpty(),
                            entity.isActive ?: false,
                            entity.type.orEmpty()
                        )
                    }
            }
            .doOnSuccess { huntGroups ->
                val isHuntGroupsEnabled = huntGroups.any { it.isActive }
                // Example: groups with isActive true, false and null leave two entries, so both
                // sync pending and enabled become true. An empty response, or one where every
                // isActive is null, sets both flags false.
                huntGroupsStorage.setHuntGroupsSyncPending(huntGroups.isNotEmpty())
                huntGroupsStorage.setHuntGroupsEnabled(isHuntGroupsEnabled)
            }
            .doOnError { error ->
                if (error !is RestApiUnexpectedResponse.NetworkError) {
                    // A network error leaves the pending flag untouched; any other error clears
                    // it.
                    huntGroupsStorage.setHuntGroupsSyncPending(false)
                }
            }
    }

    /**
     * This returns the stored enabled flag written in
     * requestHuntGroups.
     */
    override fun isHuntGroupsEnabled(): Boolean {
        return huntGroupsStorage.isHuntGroupsEnabled()
    }

    override fun leaveHuntGroup(huntGroupId: String): Completable {
        return RxExtensions.toV2Completable(voiceApi.leaveHuntGroup(huntGroupId))
    }

    override fun joinHuntGroup(huntGroupId: String): Completable {
        return RxExtensions.toV2Completable(voiceApi.joinHuntGroup(huntGroupId))
    }

    override fun getHuntGroupStatus(): Single<Boolean> {
        // The flag is read when this method is called, not when the Single is subscribed, so a
        // later subscriber can receive a stale value.
        return Single.just(huntGroupsStorage.isHuntGroupsEnabled())
    }
}
