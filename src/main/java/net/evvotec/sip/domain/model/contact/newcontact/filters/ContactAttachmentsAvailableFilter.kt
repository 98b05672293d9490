package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.isNotChatBot
import net.evvotec.sip.utils.messaging.JidUtils

/**
 * Keeps only directory contacts that are not chat bots and have a valid JID.
 */
class ContactAttachmentsAvailableFilter : IContactsFilter {
    /**
     * Unlike isActiveDirectoryWithValidJid, this drops CHAT_BOT contacts. All other contact
     * classes are always dropped.
     */
    override fun filter(contacts: Collection<Contact>): Collection<Contact> {
        return contacts.filterIsInstance<ActiveDirectoryContact>().filter {
            it.isNotChatBot() && JidUtils.isValidJid(it.jid)
        }
    }
}
