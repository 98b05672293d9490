/*
 * Checks that a CONTACT rule's number belongs to one of the provider's suitable contacts,
 * comparing the normalized number with each contact's normalized extension. The check runs only
 * after the given Completable completes, and only the first emitted contacts list is used.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.settings.FmFmRuleContactNotSelectedException
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sipdata.utils.phone.PhoneUtils

@UserScope
class FmFmRuleValidator constructor(
    private val contactsProvider: FmFmRuleContactsProvider
) {

    companion object {

        /**
         * Other rule types get the completable back unchanged. For CONTACT, a failure of the given
         * completable skips the lookup, and a missing match fails with
         * FmFmRuleContactNotSelectedException.
         */
        fun checkForContactSelection(
            type: FmFmSettings.Rule.Type,
            validator: FmFmRuleValidator,
            number: String,
            completable: Completable
        ): Completable {
            if (type == FmFmSettings.Rule.Type.CONTACT) {
                return completable.concatWith(
                    validator.contactsProvider.getFmFmRulesSuitableContacts()
                        .firstOrError()
                        .flatMapCompletable { contacts ->
                            val normalizedNumber = PhoneUtils.normalizeNumber(number)
                            contacts.any { PhoneUtils.normalizeNumber(it.extension?.value) == normalizedNumber }
                                .let { found ->
                                    if (!found) {
                                        Completable.error(FmFmRuleContactNotSelectedException())
                                    } else {
                                        Completable.complete()
                                    }
                                }
                        }
                )
            }
            return completable
        }

    }
}
