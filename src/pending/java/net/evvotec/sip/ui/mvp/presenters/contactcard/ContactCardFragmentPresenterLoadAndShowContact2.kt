/*
 * Renders loaded ContactDetails on the contact card. It marks loading as shown, stores the contact
 * URI and hides the progress indicator. It then shows the contact, with presence only for an
 * ActiveDirectoryContact, and sets the view mode, the call button and the call options. It writes
 * the presenter's loadingShown, contactUri and viewMode fields.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.extensions.ContactExtensions.getPhoneNumbers
import net.evvotec.sip.domain.model.contact.ContactDetails
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class ContactCardFragmentPresenterLoadAndShowContact2(
    val presenter: ContactCardFragmentPresenter
) : (ContactDetails) -> Unit {
    override fun invoke(data: ContactDetails) {
        with(presenter) {
            loadingShown = true

            val contact = data.contact
            contactUri = contact.uri

            (viewState as IContactCardView).showProgressIndicator(false)

            // Only ActiveDirectoryContact gets presence; any other contact is shown with null
            // presence, whatever data.presence holds.
            val getPresenceIfExists = contact is ActiveDirectoryContact
            val state = data.state
            if (getPresenceIfExists) {
                // A current-user contact forces MY_PROFILE before showContact runs, so the mode
                // check below sees it.
                if (data.isCurrentUser) {
                    // Make sure that ADContact view mode is correct
                    viewMode = IContactCardView.ViewMode.MY_PROFILE
                }
                showContact(
                    contact,
                    data.presence.orElse(null),
                    state
                )
            } else {
                showContact(contact, null, state)
            }

            // If any phone we have - let user call it
            val isMyProfile = viewMode == IContactCardView.ViewMode.MY_PROFILE
            (viewState as IContactCardView).updateViewMode(isMyProfile)
            // MY_PROFILE always disables the call button; otherwise the button is enabled only
            // when the contact has at least one phone number, for example disabled for an empty
            // list.
            if (isMyProfile) {
                (viewState as IContactCardView).setCallButton(false, false)
            } else {
                val hasPhones = getPhoneNumbers(contact).isNotEmpty()
                (viewState as IContactCardView).setCallButton(hasPhones, false)
            }

            // Call options are built with no number, from the contact alone.
            showCallOptions(null, contact)
        }
    }
}
