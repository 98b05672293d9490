package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.settings.FmFmSettings

interface IFmFmEditRuleInteractor {
    /** Directory contacts with an extension, the current user left out. */
    fun observeRules(): Flowable<List<ActiveDirectoryContact>>

    /** Whether the ring duration of a rule may be edited; enabled: the rule is already stored. */
    fun updateEnabled(enabled: Boolean): Single<Boolean>

    /** Checks and stores the rule (at index id, or as a new one for null), then saves the settings. */
    fun updateRule(id: Int?, rule: FmFmSettings.Rule): Completable

    fun getRuleAt(index: Int): Single<FmFmSettings.Rule>

    /** The ring duration of the rule at index id, or the shared one for null. */
    fun getRule(id: Int?): Single<Long>

    /** The current user's phones. */
    fun getRules(): Single<Array<ActiveDirectoryContact.Phone>>
}
