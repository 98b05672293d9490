package net.evvotec.sip.domain.repository.settings

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings

/**
 * Find-Me/Follow-Me settings. Edits change a local copy only; saveFmFmSettings sends it to the
 * server and resetFmFmSettings goes back to what the server last gave.
 */
interface IFmFmSettingsRepository {
    /** isEnabled: fetch from the server even when a local copy is loaded. */
    fun getFmFmSettings(isEnabled: Boolean): Single<FmFmSettings>

    fun updateRingOrder(order: FmFmRingSettings.RingOrder): Completable

    fun addRule(rule: FmFmSettings.Rule): Completable

    fun deleteRule(rule: FmFmSettings.Rule): Completable

    fun updateRule(index: Int, rule: FmFmSettings.Rule): Completable

    fun removeFmFmRule(id: Long): Completable

    fun updateRingDuration(duration: Long): Completable

    /** Moves the rule at ruleIndex to the index delay of the list without it. */
    fun moveRules(ruleIndex: Int, delay: Int): Completable

    fun updateRingSettings(settings: FmFmRingSettings): Completable

    fun getForwardTimeout(): Single<Long>

    fun saveFmFmSettings(): Completable

    fun resetFmFmSettings(): Completable
}
