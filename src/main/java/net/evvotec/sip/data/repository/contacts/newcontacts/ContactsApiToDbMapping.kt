/*
 * Wraps an array of server contacts as a no-argument function that maps them to conference-bridge
 * database rows through the delegate's mapper, but only when invoked.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeEntity
import net.evvotec.sip.data.model.contact.PrivateContactEntity

internal class ContactsApiToDbMapping(
    private val delegate: ContactConfBridgeRepoDelegate,
    private val entities: Array<PrivateContactEntity>
) : () -> List<ContactConfBridgeEntity> {
    override fun invoke(): List<ContactConfBridgeEntity> {
        return delegate.mapper.contactsApiToDb(entities)
    }
}
