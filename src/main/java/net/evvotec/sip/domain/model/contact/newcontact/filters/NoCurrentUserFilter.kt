/*
 * Removes every contact that carries the given identity and returns the rest in a new mutable
 * list, keeping their original order.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.extensions.hasIdentifier
import net.evvotec.sip.domain.model.contact.newcontact.Contact

class NoCurrentUserFilter(private val currentUserIdentity: String) : IContactsFilter {
    override fun filter(
        contacts: Collection<Contact>
    ): MutableCollection<Contact> = contacts.filterTo(mutableListOf()) {
        !it.hasIdentifier(currentUserIdentity)
    }
}
