/*
 * Single-method fun interface, so a lambda can implement a filter.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.newcontact.Contact

fun interface IContactsFilter {
    fun filter(contacts: Collection<Contact>): Collection<Contact>
}
