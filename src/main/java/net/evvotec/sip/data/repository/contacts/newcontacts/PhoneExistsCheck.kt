/*
 * Completes when the given number equals the contact's extension, any phone number or any
 * international number. Otherwise it fails with an error naming the number and the contact id.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Completable
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity

class PhoneExistsCheck(
    private val phoneNumber: String,
    private val contactId: String
) : (ContactADEntity) -> Completable {

    override fun invoke(contact: ContactADEntity): Completable {
        // Starts from an empty sequence so the nullable extension and both phone lists join into
        // one. Null entries stay in but never equal the non-null number.
        val numbersToCheck = sequenceOf<String?>().plus(contact.extension)
            .plus(contact.phones.map { it.number })
            .plus(contact.phones.map { it.internationalNumber })

        // An exact string match with no normalizing, so "12 34" does not match a stored "1234".
        return if (numbersToCheck.any { it == phoneNumber }) {
            Completable.complete()
        } else {
            Completable.error(
                IllegalStateException(
                    "The phone number: $phoneNumber not found in contact with id: $contactId"
                )
            )
        }
    }
}
