/*
 * Resolves a dialled number, plus optional DTMF digits, to a contact through the contact
 * repository using the injected phone parser.
 */
package net.evvotec.sip.domain.interactors.call

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository

class CallContactsInteractor(
    private val contactRepository: IContactRepository,
    private val phoneParser: IPhoneParser,
) : ICallContactsInteractor {

    /**
     * The Single comes straight from the repository, so what happens when nothing matches is
     * decided there.
     */
    override fun searchContacts(number: String, dtmf: String?): Single<Contact> {
        return contactRepository.getContactByPhone(
            PhoneSearchParams.ByNumberOrExtension(number, phoneParser, dtmf)
        )
    }
}
