package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.model.contact.PrivateContactEntity

internal class ContactsApiToDbMapping(
    private val delegate: ContactConfBridgeRepoDelegate,
    private val entities: Array<PrivateContactEntity>
) : () -> List<PrivateContactEntity> {
    /**
     * Converts server entities to database rows, deferred until runConfBridgeSync invokes it.
     */
    override fun invoke(): List<PrivateContactEntity> {
        return delegate.mapper.contactsApiToDb(entities)
    }
}
