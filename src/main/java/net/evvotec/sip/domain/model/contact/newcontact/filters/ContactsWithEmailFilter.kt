/*
 * Keeps the contacts that have at least one email and drops the rest, preserving input order.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

class ContactsWithEmailFilter : IContactsFilter {
    override fun filter(contacts: Collection<Contact>): Collection<Contact> {
        val resultContacts = mutableListOf<Contact>()
        // Each branch either returns from the lambda, which skips the add below, or falls through
        // to it.
        contacts.forEach {
            when (it) {
                is MobileContact -> {
                    if (it.emails.isEmpty()) return@forEach
                }
                is PersonalContact -> {
                    if (it.emails.isEmpty()) return@forEach
                }
                is ActiveDirectoryContact -> {
                    // Null details, a null email and a blank email all count as having none.
                    if (it.details?.email.isNullOrBlank()) return@forEach
                }
                is ConferenceBridgeContact -> {
                    // Conference bridges are always dropped; any other contact type throws.
                    return@forEach
                }
                else -> throw NoWhenBranchMatchedException()
            }
            resultContacts.add(it)
        }
        return resultContacts
    }
}
