package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADMapper
import net.evvotec.sip.data.model.contact.AdvancedGroupStatusEntity
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus

/**
 * A field-by-field copy. Arguments are positional, so their order must match the
 * AdvancedGroupStatus constructor.
 */
class AdvancedGroupStatusMapping(
    private val mapper: ContactADMapper
) : (AdvancedGroupStatusEntity) -> AdvancedGroupStatus {

    override fun invoke(entity: AdvancedGroupStatusEntity) =
        AdvancedGroupStatus(
            entity.isAgentStatusAvailable,
            entity.isSupervisorStatusAvailable,
            entity.supervisorStatus,
            entity.agentStatus,
            entity.hasUnrecognizedAgentState,
            entity.hasUnrecognizedSupervisorState,
            entity.rank
        )
}
