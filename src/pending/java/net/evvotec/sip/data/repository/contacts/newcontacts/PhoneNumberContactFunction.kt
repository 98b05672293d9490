/*
 * Finds the first phone in a contact whose number exactly equals phoneNumber and emits it paired
 * with the contact's id, for example (7, phone). With no match it emits an
 * IllegalArgumentException naming phoneNumber and contactId.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact

internal class PhoneNumberContactFunction(private val phoneNumber: String, private val contactId: String) :
    (MobileContact) -> Single<Pair<Int, MobileContact.Phone>> {
    override fun invoke(contact: MobileContact): Single<Pair<Int, MobileContact.Phone>> {
        val phone = contact.phones.firstOrNull { it.number == phoneNumber }
            ?: return Single.error(IllegalArgumentException("The phone number: $phoneNumber not found in contact with id: $contactId"))
        return Single.just(contact.id to phone)
    }
}
