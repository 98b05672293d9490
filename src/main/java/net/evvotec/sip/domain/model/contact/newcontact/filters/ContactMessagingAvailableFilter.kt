/*
 * Keeps only ActiveDirectoryContact instances that have messaging enabled and a jid accepted by
 * JidUtils.isValidJid, in input order; every other contact type is always dropped.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.utils.messaging.JidUtils

class ContactMessagingAvailableFilter : IContactsFilter {
    override fun filter(contacts: Collection<Contact>): Collection<Contact> {
        val resultContacts = mutableListOf<Contact>()
        contacts.forEach {
            if (it is ActiveDirectoryContact && it.isMessagingEnabled && JidUtils.isValidJid(it.jid)
            ) {
                resultContacts.add(it)
            }
        }
        return resultContacts
    }
}
