/*
 * Wraps a jid search on the delegate's phone book storage in a Single. The storage call runs on
 * each subscription, not on invoke, and its exceptions become error signals.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact

internal class ContactBySmsJidsSearchFunction(private val delegate: ContactMobileRepoDelegate) :
    (Collection<String>) -> Single<List<MobileContact>> {
    override fun invoke(searchParams: Collection<String>): Single<List<MobileContact>> =
        Single.fromCallable { delegate.androidPhoneBookStorage.searchContactByJids(searchParams) }
}
