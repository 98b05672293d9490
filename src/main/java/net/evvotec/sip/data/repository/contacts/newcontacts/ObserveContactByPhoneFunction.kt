/*
 * Contact supplier bound to fixed search params: each invocation runs findContacts on the
 * delegate's phone book storage, so it fits where a ContactData provider is expected.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.storages.contact.IAndroidPhoneBookStorage
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

internal class ObserveContactByPhoneFunction(
    private val delegate: ContactMobileRepoDelegate,
    private val params: PhoneSearchParams,
) : () -> IAndroidPhoneBookStorage.ContactData {
    override fun invoke() = delegate.androidPhoneBookStorage.findContacts(params)
}
