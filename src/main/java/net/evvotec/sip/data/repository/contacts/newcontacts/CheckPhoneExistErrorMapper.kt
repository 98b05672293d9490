/*
 * Turns a failed contact lookup into a Completable error. Room's EmptyResultSetException, thrown
 * when a Single query returns no rows, becomes a not-found error naming the contact id.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import io.reactivex.Completable
import net.evvotec.sip.domain.model.contact.ContactNotFoundException

internal class CheckPhoneExistErrorMapper(
    private val contactId: String
) : (Throwable) -> Completable {

    override fun invoke(error: Throwable): Completable {
        return if (error is EmptyResultSetException) {
            Completable.error(
                ContactNotFoundException(
                    "Contact with contactId: $contactId not found!"
                )
            )
        } else {
            // Every other error passes through unchanged.
            Completable.error(error)
        }
    }
}
