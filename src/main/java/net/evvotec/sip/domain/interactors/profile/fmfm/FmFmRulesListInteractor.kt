/*
 * Backs the rules list by handing deletes, moves, clearing and saving to the FmFm settings
 * repository. It loads settings with contact names filled in through FmFmRuleNameAssigner.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import io.reactivex.internal.operators.single.SingleFlatMap
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository

class FmFmRulesListInteractor constructor(
    private val settingsRepository: IFmFmSettingsRepository,
    private val appConfigRepository: IAppConfigRepository,
    private val ruleNameAssigner: FmFmRuleNameAssigner
) : IFmFmRulesListInteractor {

    /**
     * Each call discards pending app config changes before returning the fixed limits 4, 3 and 1.
     */
    override fun getRuleLimits(): Triple<Int, Int, Int> {
        appConfigRepository.discardChanges()
        return Triple(4, 3, 1)
    }

    override fun deleteRule(rule: FmFmSettings.Rule): Completable {
        return settingsRepository.deleteRule(rule)
    }

    override fun getFmFmSettings(): SingleFlatMap<FmFmSettings, FmFmSettings> {
        // Loads with false and chains assignRuleNames, so CONTACT rules carry names when this
        // emits.
        return SingleFlatMap<FmFmSettings, FmFmSettings>(settingsRepository.getFmFmSettings(false)) {
            ruleNameAssigner.assignRuleNames(it)
        }
    }

    override fun moveRule(from: Int, to: Int): Completable {
        return settingsRepository.moveRules(from, to)
    }

    override fun clearRules(): Completable {
        return settingsRepository.resetFmFmSettings()
    }

    /**
     * Delegates to the repository save, while clearRules uses its reset.
     */
    override fun resetRules(): Completable {
        return settingsRepository.saveFmFmSettings()
    }

}
