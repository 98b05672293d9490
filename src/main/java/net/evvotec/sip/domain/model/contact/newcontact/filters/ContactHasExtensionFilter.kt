/*
 * Keeps only directory contacts with a non-null extension; contacts of any other class are always
 * dropped.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact

class ContactHasExtensionFilter : IContactsFilter {
    override fun filter(contacts: Collection<Contact>): Collection<Contact> {
        return contacts.filterIsInstance<ActiveDirectoryContact>().filter {
            // Only null is excluded here; any non-null extension passes.
            it.extension != null
        }
    }
}
