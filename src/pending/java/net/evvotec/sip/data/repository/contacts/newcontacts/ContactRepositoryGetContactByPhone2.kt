/*
 * Error-resume step that ignores the incoming error and searches the observed mobile phone book
 * contacts for the number, taking the first result. Every failure is turned into
 * ContactNotFoundException with the phone book message, except the blank-number case. Any failure
 * then triggers the refresh hook.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Flowable
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

internal class ContactRepositoryGetContactByPhone2(
    private val repository: ContactRepository,
    private val params: PhoneSearchParams
) : (Throwable) -> Any {
    override fun invoke(
        p1: Throwable
    ): Any {
        val rp = repository.mobileContactDelegate
        val errorMsg = "Contact with searchParams:$params not found in androidPhoneBookStorage"
        val contacts: Flowable<*> = if (params.searchNumber.isBlank()) {
            Flowable.error<Any>(IllegalArgumentException("Can't search by number! The number is empty"))
        } else {
            val observed = rp.observeContacts(
                deduplicated = false,
                ContactMobileRepoDelegateObserveContactByPhone1(rp, params)
            )
            val notFoundCheck = ContactMobileRepoDelegateObserveContactByPhone2(errorMsg)
            // onErrorResumeNext replaces every upstream error with the same
            // ContactNotFoundException, so the original cause is lost.
            observed
                .i { result -> notFoundCheck(result) }
                .onErrorResumeNext(Flowable.error(ContactNotFoundException(errorMsg)))
        }

        // firstOrError also fails if the stream completes without emitting. doOnError runs for the
        // blank-number IllegalArgumentException as well.
        return contacts
            .firstOrError()
            .doOnError(ContactRepositoryGetContactByPhone21(repository))
    }
}
