/*
 * Copies the captured ContactDetails, keeping every field except groupStatus, which becomes the
 * incoming Optional, so each emitted status yields a new details object.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import java.util.Optional
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus
import net.evvotec.sip.domain.model.contact.ContactDetails

internal class HuntGroupStatusDetailsMapper(
    val details: ContactDetails
) : (Optional<AdvancedGroupStatus>) -> ContactDetails {

    override fun invoke(groupStatus: Optional<AdvancedGroupStatus>): ContactDetails {
        return with(details) {
            // The argument order must match the constructor, with groupStatus last.
            ContactDetails(state, contact, presence, isCurrentUser, isGroupStatusRequired,
                groupStatus)
        }
    }
}
