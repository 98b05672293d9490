/*
 * Turns a lookup error into a failed Single. Room's EmptyResultSetException (no row for a Single
 * query) becomes ContactNotFoundException naming the search params, and any other error passes
 * through unchanged.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.room.EmptyResultSetException
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

internal class ContactByPhoneParamsErrorMapper(
    private val params: PhoneSearchParams
) : (Throwable) -> Any {
    override fun invoke(
        p1: Throwable
    ): Any = if (p1 is EmptyResultSetException) {
        Single.error<Any>(
            ContactNotFoundException("Contact with searchParams:$params not found")
        )
    } else Single.error<Any>(p1)
}
