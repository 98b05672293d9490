/*
 * Maps a failed lookup by number. A Room empty result becomes ContactNotFoundException naming the
 * number, and any other error is returned unchanged. Its type fits onErrorResumeNext.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

class ContactByPhoneErrorMapper(
    private val number: String
) : (Throwable) -> Single<ActiveDirectoryContact> {

    override fun invoke(e: Throwable): Single<ActiveDirectoryContact> =
        when (e) {
            is EmptyResultSetException -> Single.error(
                ContactNotFoundException(number)
            )
            else -> Single.error(e)
        }
}
