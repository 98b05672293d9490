/*
 * Middle step of the lookup chain. It calls lookupContacts with
 * ContactBySmsJidsSetRepositoryLambda and names ContactBySmsJidsSetMappingLambda as the step that
 * follows.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.Contact

internal class ContactBySmsJidsSetLambda(
    private val repository: ContactRepository,
    private val jids: MutableSet<String>,
    private val jidToContact: MutableMap<String, Contact>
) : (Set<String>) -> Any?
{
    override fun invoke(it: Set<String>): Any? {
        // The same set and map instances are passed on, so every step in the chain shares one jid
        // set and one result map.
        return repository.lookupContacts(
            ContactBySmsJidsSetRepositoryLambda(repository),
            this.jids,
            this.jidToContact,
            ContactBySmsJidsSetMappingLambda(repository, this.jids, this.jidToContact)
        )
    }
}
