/*
 * Groups a contact with its messaging state, optional presence and optional group status, plus two
 * plain flags: isCurrentUser and isGroupStatusRequired.
 */
package net.evvotec.sip.domain.model.contact

import java.util.Optional

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.UserMessagingState

data class ContactDetails(
    val state: UserMessagingState,
    val contact: Contact,
    val presence: Optional<Presence>,
    val isCurrentUser: Boolean,
    val isGroupStatusRequired: Boolean,
    val groupStatus: Optional<AdvancedGroupStatus>
)
