/*
 * Error-resume step that ignores the incoming error and retries the phone search against the
 * personal contact data source. A blank search number fails at once with IllegalArgumentException.
 * Otherwise a lookup by number is followed by two fallbacks that share one not-found message. The
 * result is narrowed to a Single of Contact.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

internal class ContactRepositoryGetContactByPhone1(
    private val repository: ContactRepository,
    private val params: PhoneSearchParams
) : (Throwable) -> Any? {
    override fun invoke(
        p1: Throwable
    ): Any {
        val personalDelegate = repository.personalContactDelegate
        // Whitespace-only numbers count as blank, so "  " takes this branch too.
        val contact: Single<*> = if (params.searchNumber.isBlank()) {
            Single.error<Any>(
                IllegalArgumentException("Can't search by number! The number is empty")
            )
        } else {
            val errorMsg = "Contact with searchParams:$params not found in contactPersonalDataSource"
            val byNumber = personalDelegate.dataSource.getContactByNumber(
                params.searchNumber, deduplicated = false,
                ContactPersonalRepoDelegateGetContactByNormalizedNumber1(personalDelegate, errorMsg)
            )
            val openContactResume =
                ContactPersonalRepoDelegateGetContactByPhone1(personalDelegate, params, errorMsg)
            val notLinkedResume = ContactPersonalRepoDelegateGetContactByPhone2(errorMsg)
            // Each resume function sees only the error left by the stage before it. The second one
            // therefore handles failures from both the number lookup and the first fallback.
            byNumber
                .onErrorResumeNext { error: Throwable -> openContactResume(error) }
                .onErrorResumeNext { error: Throwable -> notLinkedResume(error) }
        }

        // The cast fails the Single with ClassCastException if the emitted value is not a Contact.
        return contact
            .cast(Contact::class.java)
    }
}
