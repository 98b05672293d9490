/*
 * Looks up a contact by jid, rejecting malformed jids first and falling back to a phone-number
 * search built from the jid when the jid lookup fails.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase
import net.evvotec.sip.utils.messaging.JidUtils

@UserScope
class GetSingleContactByJidUseCaseImpl(
    private val contactRepository: IContactRepository,
    private val phoneParser: IPhoneParser
) : GetSingleContactByJidUseCase {
    override fun getContactByJid(jid: String): Single<Contact> {
        // An invalid jid fails before the jid lookup is subscribed.
        return (if (JidUtils.isValidJid(jid)) {
            Completable.complete()
        } else {
            Completable.error(IllegalArgumentException("The jid is not valid"))
        })
            .andThen(contactRepository.getContactByJid(jid))
            .cast(Contact::class.java)
            .onErrorResumeNext { contactRepository.getContactByPhone(PhoneSearchParams.ByJidAsNumber(jid, phoneParser)) }
    }
}
