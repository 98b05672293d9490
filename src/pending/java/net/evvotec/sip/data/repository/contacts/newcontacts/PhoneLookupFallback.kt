/*
 * Serves as the error handler of a phone search that returns a Single list of conference-bridge
 * contacts. It turns a no-result failure into a second query and passes every other failure on
 * unchanged.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

internal class PhoneLookupFallback(
    private val delegate: ContactConfBridgeRepoDelegate,
    private val params: PhoneSearchParams,
    private val normalizedPhone: String,
    private val phone: String
) : (Throwable) -> Single<List<ConferenceBridgeContact>> {
    override fun invoke(thr: Throwable): Single<List<ConferenceBridgeContact>> {
        // No exact match: search again by the number without its country code
        return if (thr is EmptyResultSetException) {
            // The second query matches the full number, uses normalizedPhone as the search phone,
            // and builds its lookup from the raw phone.
            delegate.dataSource.searchConfBridges(
                params.searchNumberWithoutCountryCode,
                matchFullPhoneNumber = true,
                searchPhone = normalizedPhone,
                NormalizedNumberWithoutCountryCodeLookup(
                    delegate,
                    phone
                )
            )
        } else {
            Single.error(thr)
        }
    }
}
