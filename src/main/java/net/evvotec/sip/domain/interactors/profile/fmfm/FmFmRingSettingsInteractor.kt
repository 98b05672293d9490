/*
 * Passes ring settings reads and writes straight to the FmFm settings repository, and both getters
 * read getFmFmSettings(false) and take its ringSettings.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository

class FmFmRingSettingsInteractor @Inject constructor(
    private val settingsRepository: IFmFmSettingsRepository
) : IFmFmRingSettingsInteractor {

    /**
     * True only for the SIMULTANEOUS ring order; any other order, SEQUENTIAL included, gives
     * false.
     */
    override fun getRingSettings(): Single<Boolean> {
        return getRingOrders()
            .map {
                it.ringOrder == FmFmRingSettings.RingOrder.SIMULTANEOUS
            }
    }

    override fun setRingTimeout(duration: Long): Completable {
        return settingsRepository.updateRingDuration(duration)
    }

    override fun setRingOrder(ringOrder: FmFmRingSettings.RingOrder): Completable {
        return settingsRepository.updateRingOrder(ringOrder)
    }

    override fun getRingOrders(): Single<FmFmRingSettings> {
        return settingsRepository.getFmFmSettings(false)
            .map { it.ringSettings }
    }

    override fun saveRingSettings(): Completable {
        return settingsRepository.saveFmFmSettings()
    }

    override fun resetRingSettings(): Completable {
        return settingsRepository.resetFmFmSettings()
    }
}
