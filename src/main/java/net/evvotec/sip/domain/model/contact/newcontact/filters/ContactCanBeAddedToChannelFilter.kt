/*
 * Keeps every contact whose type is not CHAT_BOT, whatever its class, and returns a new list.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.newcontact.Contact

/**
 * Removes chat bots.
 */
class ContactCanBeAddedToChannelFilter : IContactsFilter {
    override fun filter(contacts: Collection<Contact>): Collection<Contact> {
        return contacts.filter { it.type != Contact.Type.CHAT_BOT }
    }
}
