/*
 * A fallback for a failed lookup by number. On a Room empty result it searches the store by the
 * normalized number, passing true, and maps the hit with the number as the failure message. Any
 * other error is returned unchanged.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

class ContactByPhoneFallback(
    private val delegate: ContactADRepoDelegate,
    private val params: PhoneSearchParams,
    private val number: String
) : (Throwable) -> Single<ActiveDirectoryContact> {

    override fun invoke(e: Throwable): Single<ActiveDirectoryContact> =
        when (e) {
            is EmptyResultSetException -> delegate.contactADDataSource.searchContacts(
                params.normalizedNumber,
                true
            ) { delegate.mapper.contactDbToDomainOrThrow(it, number) }

            else -> Single.error(e)
        }
}
