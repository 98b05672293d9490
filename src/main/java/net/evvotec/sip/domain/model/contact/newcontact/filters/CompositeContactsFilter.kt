/*
 * Chains filters in list order, each receiving the previous output; an empty list returns the
 * input collection itself.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.newcontact.Contact

class CompositeContactsFilter(val filters: List<IContactsFilter>) : IContactsFilter {
    override fun filter(contacts: Collection<Contact>): Collection<Contact> {
        var actualContacts = contacts
        filters.forEach {
            actualContacts = it.filter(actualContacts)
        }
        return actualContacts
    }
}
