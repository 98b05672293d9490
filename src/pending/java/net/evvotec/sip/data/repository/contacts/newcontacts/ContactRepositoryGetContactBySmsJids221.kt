/*
 * Resolves SMS jids to mobile phone book contacts by treating each jid as a phone number. It
 * builds search params per jid, queries the delegate with all of them, and maps the found contacts
 * back to jids through a number-to-jid table. The result is cast to a Map.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

internal class ContactRepositoryGetContactBySmsJids221(
    private val repository: ContactRepository
) : (Any?) -> Any {
    override fun invoke(
        p1: Any?
    ): Any {
        val jids: Collection<String> = p1 as Collection<String>

        val mobileDelegate = repository.mobileContactDelegate
        val getContactsByPhone = ContactMobileRepoDelegateGetContactBySmsJids1(mobileDelegate)
        val phoneParser = mobileDelegate.phoneParser
        // Duplicate jids collapse into one entry, since associateWith keys by jid.
        val searchParams = jids.associateWith {
            PhoneSearchParams.ByJidAsNumber(it, phoneParser)
        }
        // Each jid is reachable by both its full number and the number without country code. If
        // two jids yield the same number string, toMap keeps the later pair.
        val jidsBySearchParams =
            searchParams.flatMap { (jid, phoneParams) ->
                listOf(
                    phoneParams.searchNumber to jid,
                    phoneParams.searchNumberWithoutCountryCode to jid
                )
            }.toMap()
        // The delegate helper's untyped result must be a Single, or this cast throws before any
        // query runs.
        val dataSource = getContactsByPhone(searchParams.values) as Single<*>
        val mapToJids = ContactRepoDelegateUtilsKtGetContactBySmsJidsUsingSearchParams1(jidsBySearchParams)
        return dataSource
            .map { mapToJids(it) }
            .map { ContactBySmsJidsMobileResultCast(it) }
    }
}
