/*
 * Supplier that loads contact data from the delegate's storage through getContactsByNumbers with a
 * null list each time it is invoked.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.storages.contact.IAndroidPhoneBookStorage

internal class ObserveAllFunction(private val delegate: ContactMobileRepoDelegate) :
    () -> IAndroidPhoneBookStorage.ContactData {
    override fun invoke() = delegate.androidPhoneBookStorage.getContactsByNumbers(null)
}
