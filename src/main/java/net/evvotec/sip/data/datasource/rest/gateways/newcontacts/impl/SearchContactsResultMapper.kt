/*
 * Turns a contact results entity into a list of its contacts, in array order.
 */
package net.evvotec.sip.data.datasource.rest.gateways.newcontacts.impl

import net.evvotec.sip.data.model.contact.ContactEntity
import net.evvotec.sip.data.model.contact.ContactResultsEntity

internal class SearchContactsResultMapper : Function1<ContactResultsEntity, List<ContactEntity>> {

    /**
     * Copies the results array, so an empty array gives an empty list.
     */
    override fun invoke(entity: ContactResultsEntity): List<ContactEntity> {
        return entity.results.toList()
    }
}
