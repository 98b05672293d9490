/*
 * Builds the domain status of a hunt group from its stored entity by copying the name and six
 * queue figures field by field. The mapper passed in is kept but not read.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADMapper
import net.evvotec.sip.data.model.contact.AdvancedGroupStatusEntity
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus

internal class AdvancedGroupStatusMapping(
    private val mapper: ContactADMapper
) : (AdvancedGroupStatusEntity) -> AdvancedGroupStatus {

    /**
     * The arguments are positional, so they must follow the order of the domain constructor's
     * parameters.
     */
    override fun invoke(entity: AdvancedGroupStatusEntity) =
        AdvancedGroupStatus(
            entity.name,
            entity.agentsLoggedIn,
            entity.callsInQueue,
            entity.agentsWithCustomers,
            entity.averageTimeOnHold,
            entity.queueTimeSla,
            entity.maxCallersOnHold
        )
}
