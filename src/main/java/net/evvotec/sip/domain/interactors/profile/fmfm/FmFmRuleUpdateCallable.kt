/*
 * Turns a rule being saved into a Single of that rule. First it moves the rule's id into the ring
 * settings, but only when the rule has an id, the ring order is simultaneous and it would be the
 * only rule.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Single
import java.util.concurrent.Callable
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings

class FmFmRuleUpdateCallable constructor(
    private val rule: FmFmSettings.Rule,
    private val editInteractor: FmFmEditRuleInteractor,
    private val fmfmSettings: FmFmSettings,
    private val ruleId: Int?
) : Callable<Single<FmFmSettings.Rule>> {

    override fun call(): Single<FmFmSettings.Rule> {
        val ruleIdentifier = rule.id
        // Rule count after the save: an edit (ruleId set) keeps the size and a new rule adds one,
        // so an empty list plus a new rule gives 1.
        val lastRuleIndex = fmfmSettings.rules.size.let { if (ruleId?.let { true } == true) it else it + 1 }
        val ringSettings = fmfmSettings.ringSettings
        val ringSetup = ringSettings.ringOrder
        if (ruleIdentifier != null && lastRuleIndex == 1 &&
            ringSetup == FmFmRingSettings.RingOrder.SIMULTANEOUS
        ) {
            // A single simultaneous rule moves its value into the ring settings
            rule.id = null
            val updatedRingSettings = FmFmRingSettings(ringSetup, ruleIdentifier)
            return editInteractor.settingsRepository.updateRingSettings(updatedRingSettings)
                .toSingleDefault(rule)
        }
        return Single.just(rule)
    }

}
