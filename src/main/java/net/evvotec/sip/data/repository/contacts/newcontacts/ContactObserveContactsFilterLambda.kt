/*
 * Applies an optional contacts filter to a collection of contacts.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.IContactsFilter

internal class ContactObserveContactsFilterLambda(val contactsFilter: IContactsFilter?) : (Collection<Contact>) -> Any? {
    override fun invoke(contacts: Collection<Contact>): Any? {
        // When contactsFilter is null, the input collection is returned unchanged, so no filter
        // means no filtering.
        return this.contactsFilter?.filter(contacts)?:contacts
    }

}
