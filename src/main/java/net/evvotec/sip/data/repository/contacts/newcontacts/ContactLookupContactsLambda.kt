/*
 * Merges one batch of found contacts into the shared jid-to-contact map and removes their jids
 * from the shared missing set. It then either ends with the whole map or passes the jids still
 * missing to the optional fallback lookup.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single

import net.evvotec.sip.domain.model.contact.newcontact.Contact

internal class ContactLookupContactsLambda(
    private val jidToPersonalContact: MutableMap<String, Contact>,
    private val missingJids: MutableSet<String>,
    private val fallbackLookup: ((MutableSet<String>) -> Any?)?
) : (Map<String, Contact>) -> Any?
{
    override fun invoke(
        jidToPersonalContact: Map<String, Contact>
    ): Any? {
        // The parameter shadows the field, so this.jidToPersonalContact is the shared map that
        // collects the results.
        this.jidToPersonalContact.putAll(jidToPersonalContact)
        jidToPersonalContact.keys.forEach { missingJids.remove(it) }
        // Unresolved jids go to the next lookup, if there is one
        return if(missingJids.isEmpty() || fallbackLookup == null) {
            Single.just(this.jidToPersonalContact)
        } else {
            // The fallback's result must be a Single, or this cast throws ClassCastException.
            this.fallbackLookup.invoke(missingJids) as Single<*>
        }
    }
}
