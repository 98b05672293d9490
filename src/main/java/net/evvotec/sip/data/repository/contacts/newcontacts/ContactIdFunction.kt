/*
 * Turns a list of mobile contacts into a stream that emits only its first contact. An empty list
 * instead gives an error stream carrying ContactNotFoundException for the constructor's contactId.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Flowable
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact

internal class ContactIdFunction(private val contactId: String) :
    (List<MobileContact>) -> Flowable<MobileContact> {
    override fun invoke(mobileContacts: List<MobileContact>): Flowable<MobileContact> =
        if (mobileContacts.isEmpty()) Flowable.error(
            ContactNotFoundException(contactId)
        ) else Flowable.just(mobileContacts.first())
}
