/*
 * Last step of the lookup chain. It calls lookupContacts with ContactBySmsJidsConfBridgeLambda
 * over the shared jid set and map.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.Contact

internal class ContactBySmsJidsSetMappingLambda(
    private val repository: ContactRepository,
    private val jids: MutableSet<String>,
    private val jidToContact: MutableMap<String, Contact>
) : (Set<String>) -> Any?
{
    override fun invoke(it: Set<String>): Any? {
        return repository.lookupContacts(
            ContactBySmsJidsConfBridgeLambda(repository),
            this.jids,
            this.jidToContact,
            null
        )
    }
}
