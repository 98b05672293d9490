/*
 * Fills in the contact name of each CONTACT rule in an FmFmSettings by matching its normalized
 * number against the normalized extensions of the provider's contacts, taking the first match. The
 * rules are changed in place and the same settings object is emitted, so the caller sees the names
 * on the instance it passed in.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sipdata.utils.phone.PhoneUtils

@UserScope
class FmFmRuleNameAssigner constructor(
    private val contactsProvider: FmFmRuleContactsProvider
) {

    fun assignRuleNames(
        fmfmSettings: FmFmSettings
    ): Single<FmFmSettings> {
        // With no CONTACT rule the contacts provider is never subscribed.
        return if (fmfmSettings.rules.any { it.type == FmFmSettings.Rule.Type.CONTACT }) {
            contactsProvider.getFmFmRulesSuitableContacts()
                .firstOrError()
                .map { contacts ->
                    fmfmSettings.rules
                        .filter { it.type == FmFmSettings.Rule.Type.CONTACT }
                        .forEach { rule ->
                            val number = PhoneUtils.normalizeNumber(rule.number)
                            // First contact whose extension matches the rule number; null when none does
                            rule.contactName = contacts
                                .firstOrNull { PhoneUtils.normalizeNumber(it.extension?.value) == number }
                                ?.name
                        }
                    fmfmSettings
                }
        } else {
            Single.just(fmfmSettings)
        }
    }

}
