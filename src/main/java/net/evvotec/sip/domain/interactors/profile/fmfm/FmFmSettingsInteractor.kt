/*
 * Gives the settings screen access to FmFm settings: a plain load, a load with contact names
 * assigned, deletion of a rule by id, and the allowed ring range.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleFlatMap
import kotlin.ranges.IntRange
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository

class FmFmSettingsInteractor constructor(
    private val settingsRepository: IFmFmSettingsRepository,
    private val appConfigRepository: IAppConfigRepository,
    private val ruleNameAssigner: FmFmRuleNameAssigner
) : IFmFmSettingsInteractor {

    override fun getSettings(): Single<FmFmSettings> {
        // Passes true and, unlike getFmFmSettings, leaves contact names unassigned.
        return settingsRepository.getFmFmSettings(true)
    }

    override fun deleteSettingsById(id: Long): Completable {
        return settingsRepository.removeFmFmRule(id)
    }

    override fun getFmFmSettings(enabled: Boolean): SingleFlatMap<FmFmSettings, FmFmSettings> {
        return SingleFlatMap<FmFmSettings, FmFmSettings>(settingsRepository.getFmFmSettings(enabled)) {
            ruleNameAssigner.assignRuleNames(it)
        }
    }

    override fun getAllowedRingRange(): IntRange {
        // Schedules a config sync and then locks the config on every call; the returned range
        // 5..999 includes both ends.
        appConfigRepository.scheduleSync()
        appConfigRepository.lockConfig()
        return 5..999
    }

}
