/*
 * Implements the settings interactor over the FmFm settings and app-config repositories. It
 * returns the repository streams unchanged and a fixed range.
 */
package net.evvotec.sip.domain.interactors.profile.settings

import io.reactivex.Completable
import io.reactivex.Single
import kotlin.ranges.IntRange
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository

class SettingsInteractor(
    private val fmFmSettingsRepository: IFmFmSettingsRepository,
    private val appConfigRepository: IAppConfigRepository
) : ISettingsInteractor {

    override fun getSettings(): Single<*> {
        return fmFmSettingsRepository.getFmFmSettings(true)
    }

    override fun setSettingsId(id: Long): Completable {
        return fmFmSettingsRepository.removeFmFmRule(id)
    }

    /**
     * Returns the closed range 5..999 on every call, after first calling scheduleSync and then
     * lockConfig on the config repository.
     */
    override fun getAllowedRange(): IntRange {
        appConfigRepository.scheduleSync()
        appConfigRepository.lockConfig()
        return IntRange(5, 999)
    }

}
