/*
 * Implements the personal contact edit contract by delegating to the contact repository, the
 * configuration repository and the PPN use case. Deletion first loads the contact by URI and then
 * picks the delegate that matches its runtime type. Saving and loading also go through the
 * repository, and reads cast the loaded Contact to PersonalContact.
 */
package net.evvotec.sip.domain.interactors.contactedit

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.usecase.UpdatePPNUseCase

class PersonalContactEditInteractor(
    private val contactRepository: IContactRepository,
    private val configurationRepository: IConfigurationRepository,
    private val updatePPNUseCase: UpdatePPNUseCase,
) : IPersonalContactEditInteractor {

    override fun updatePrimaryPhone(personalContactUri: Uri?, primaryPhone: String): Completable {
        return updatePPNUseCase.updatePpn(personalContactUri, primaryPhone)
    }

    override fun isPpnEnabled(): Boolean {
        return configurationRepository.isPpnEnabled()
    }

    override fun removeContact(personalContactUri: Uri?): Completable {
        // The lookup is deferred so that the non-null assertion on the URI and the repository call
        // run at subscription. A null URI then throws there and also ends as a swallowed error.
        return Single.defer<Contact> { contactRepository.getContactByUri(personalContactUri!!) }.flatMapCompletable { contact ->
            when (contact) {
                is PersonalContact -> contactRepository.getPersonalContactDelegate().deletePersonalContact(contact.id)
                is ConferenceBridgeContact -> contactRepository.getConfBridgeContactDelegate().deleteConferenceBridge(contact.id)
                else -> throw IllegalArgumentException("Contact is not PersonalContact or ConferenceBridge and cannot be deleted")
            }
        }
            // Failures, including unsupported contact types, are swallowed.
            .onErrorComplete()
    }

    override fun saveContact(contact: PersonalContact?): Completable {
        // The saved result is dropped, so the caller sees only completion or an error.
        return contactRepository.getPersonalContactDelegate().savePersonalContact(contact).ignoreElement()
    }

    override fun getPersonalContact(personalContactUri: Uri): Single<PersonalContact> {
        // A contact of another type fails the cast inside map and reaches subscribers as an error.
        return contactRepository.getContactByUri(personalContactUri).map { it as PersonalContact }
    }

    companion object
}
