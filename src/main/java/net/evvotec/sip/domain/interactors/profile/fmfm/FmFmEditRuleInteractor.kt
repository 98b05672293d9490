/*
 * Reads and edits the stored FmFm rules. The lookups fetch the settings from the repository and
 * pick out one rule, the ring duration or a flag. updateRule runs its checks as a chain of
 * Completables that starts only on subscription. Each stage subscribes only after the one before
 * completes, so the first error stops the save, and the callable passed to Single.defer is invoked
 * only after every check passes.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.model.settings.FmFmRuleDuplicateException
import net.evvotec.sip.domain.model.settings.FmFmRuleInvalidNumberException
import net.evvotec.sip.domain.model.settings.FmFmRuleInvalidNumberLengthException
import net.evvotec.sip.domain.model.settings.FmFmRuleNumberEmptyException
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository
import net.evvotec.sipdata.utils.phone.PhoneUtils

class FmFmEditRuleInteractor @Inject constructor(
    val settingsRepository: IFmFmSettingsRepository,
    private val contactsProvider: FmFmRuleContactsProvider,
    private val ruleValidator: FmFmRuleValidator,
) : IFmFmEditRuleInteractor {

    /**
     * Returns the current user's phones, or an empty array when that user is not an
     * ActiveDirectoryContact or has no details or phones.
     */
    override fun getRules(): Single<Array<ActiveDirectoryContact.Phone>> {
        return contactsProvider.contactRepository.requestCurrentUser()
            .map { (it as? ActiveDirectoryContact)?.details?.phones ?: emptyArray() }
    }

    /**
     * An index outside rules makes map throw, and RxJava delivers that as the error of the Single.
     */
    override fun getRuleAt(index: Int): Single<FmFmSettings.Rule> {
        return settingsRepository.getFmFmSettings(false)
            .map { it.rules[index] }
    }

    /**
     * True when the stored rule count, plus one if enabled is false, is exactly 1, or when the
     * ring order is SEQUENTIAL. With no stored rules and enabled false, 0 + 1 == 1 gives true.
     */
    override fun updateEnabled(enabled: Boolean): Single<Boolean> {
        return settingsRepository.getFmFmSettings(false)
            .map {
                // A rule that is not yet stored counts as one more rule
                it.rules.size + (if (enabled) 0 else 1) == 1
                        || it.ringSettings.ringOrder == FmFmRingSettings.RingOrder.SEQUENTIAL
            }
    }

    /**
     * A null ruleId gives the global ring duration. Otherwise the rule's own duration is used,
     * with the global one as fallback: a rule with a null duration and a global 30 yields 30.
     */
    override fun getRule(ruleId: Int?): Single<Long> {
        return settingsRepository.getFmFmSettings(false).map {
            if (ruleId == null) {
                it.ringSettings.ringDuration
            } else {
                it.rules[ruleId].ringDuration ?: it.ringSettings.ringDuration
            }
        }
    }

    override fun updateRule(ruleId: Int?, rule: FmFmSettings.Rule): Completable {
        return settingsRepository.getFmFmSettings(false).flatMapCompletable { fmfmSettings ->
            val ruleNumber = rule.number
            val currentRules = fmfmSettings.rules
            val ruleType = rule.type

            // Blank input fails as empty, and a number that is blank once separators are removed
            // fails as invalid. A NUMBER rule needs at least 11 characters after that, so 10 fails
            // on length, while other types skip the length check.
            val ruleNumberNotEmpty = when {
                ruleNumber.isBlank() -> Completable.error(FmFmRuleNumberEmptyException())
                else -> {
                    val phone = PhoneUtils.getNumberWithoutSeparators(ruleNumber)
                    when {
                        phone.isBlank() -> Completable.error(FmFmRuleInvalidNumberException())
                        ruleType == FmFmSettings.Rule.Type.NUMBER && phone.length < 11 -> {
                            Completable.error(FmFmRuleInvalidNumberLengthException())
                        }
                        else -> Completable.complete()
                    }
                }
            }

            // Compares the raw number, not the stripped one. A match fails unless it is the rule
            // being edited: editing rule 2 with its own number finds index 2 and passes, while
            // adding with a null ruleId fails on any match.
            val ruleDuplicationCheck = currentRules
                .indexOfFirst { r: FmFmSettings.Rule -> r.number == ruleNumber }
                .let { index ->
                    when {
                        index != -1 && (ruleId == null || index != ruleId) -> {
                            Completable.error(FmFmRuleDuplicateException())
                        }
                        else -> {
                            Completable.complete()
                        }
                    }
                }

            // The duplicate check runs only if the number checks complete; a CONTACT rule must then
            // also name a suitable contact's extension. Any error fails the save.
            ruleNumberNotEmpty.andThen(ruleDuplicationCheck)
                .let { FmFmRuleValidator.checkForContactSelection(ruleType, ruleValidator, ruleNumber, it) }
                .andThen(Single.defer(FmFmRuleUpdateCallable(rule, this, fmfmSettings, ruleId)))
                .flatMapCompletable {
                    // A null ruleId adds the rule; otherwise the rule replaces the one at ruleId.
                    // Sync starts only after this completes.
                    if (ruleId == null) {
                        settingsRepository.addRule(rule)
                    } else {
                        settingsRepository.updateRule(ruleId, rule)
                    }
                }
                .andThen(settingsRepository.saveFmFmSettings())
        }
    }

    override fun observeRules(): Flowable<List<ActiveDirectoryContact>> {
        return contactsProvider.getFmFmRulesSuitableContacts()
    }
}
