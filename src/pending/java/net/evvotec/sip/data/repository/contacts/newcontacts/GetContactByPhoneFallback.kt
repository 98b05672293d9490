/*
 * Serves as an error fallback for a contact search by phone. When the first lookup found no rows,
 * it searches again using params.searchNumberWithoutCountryCode(). Any other error is re-emitted
 * unchanged.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

internal class GetContactByPhoneFallback(
    private val delegate: ContactPersonalRepoDelegate,
    private val params: PhoneSearchParams,
    private val phoneNumber: String,
) : (Throwable) -> Single<List<PersonalContact>> {

    override fun invoke(error: Throwable): Single<List<PersonalContact>> {
        return if (error is EmptyResultSetException) {
            val searchNumber = params.searchNumberWithoutCountryCode()
            // The lookup function is given the original phoneNumber, not the shortened search
            // number, and the flag true is passed through as is.
            delegate.dataSource.searchPersonalContacts(
                searchNumber,
                true,
                GetContactByNormalizedNumberWithoutCountryCodeLookup(delegate, phoneNumber),
            )
        } else Single.error(error)
    }
}
