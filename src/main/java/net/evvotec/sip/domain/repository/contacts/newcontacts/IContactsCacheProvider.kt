package net.evvotec.sip.domain.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import java.util.Optional

interface IContactsCacheProvider {
    /** A cache over the given contacts only; pairs with a null jid or an empty contact are left out. */
    fun ofContacts(vararg contactsByJid: Pair<String?, Optional<Contact>>): IContactsCache

    fun createContactsCache(): IContactsCache

    /** A new cache that fetches the given person jids. */
    fun createForJids(jids: Collection<String>): IContactsCache

    fun release()
}
