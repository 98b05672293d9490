/*
 * First step of a chained lookup. It calls repository.lookupContacts with a repository lookup
 * function, the shared jid set and jid-to-contact map, and ContactBySmsJidsSetLambda as the next
 * step.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.Contact

internal class ContactBySmsJidsLambda(
    private val repository: ContactRepository,
    private val jids: MutableSet<String>,
    private val jidToContact: MutableMap<String, Contact>
) : (Set<String>) -> Any?
{
    /**
     * The set argument is ignored; the lookup works on the jids set held by this object.
     */
    override fun invoke(it: Set<String>): Any? {
        return repository.lookupContacts(
            ContactBySmsJidsRepositoryLambda(repository),
            this.jids,
            this.jidToContact,
            ContactBySmsJidsSetLambda(repository, this.jids, this.jidToContact)
        )
    }
}
