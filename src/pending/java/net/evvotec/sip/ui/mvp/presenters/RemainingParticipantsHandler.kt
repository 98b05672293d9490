/*
 * Handles a new participant list by either closing the screen when the current user is missing or
 * showing the mapped contacts and their count.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.extensions.getTitle
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.ui.mvp.views.IChatPropertiesView

class RemainingParticipantsHandler(private val presenter: ChannelPropertiesPresenter) : Function1<List<Contact>, Unit> {
    override operator fun invoke(participants: List<Contact>) {
        val currentUserId = presenter.manageChatInteractor.currentUserId()
        // Membership is tested by matching each contact's getTitle() against the current user id,
        // so both must be the same kind of value.
        val participantIds = participants.map { it.getTitle() }

        if (!participantIds.contains(presenter.manageChatInteractor.currentUserId())) {
            presenter.view.showToast(R.string.current_user_was_removed_from_channel)
            presenter.transitions.close()
        } else {
            val uiContacts = participants.map { contact ->
                presenter.contactMapper.toUiChannelContact(contact)
            }
            // The count is taken from the mapped list, which has one entry per participant.
            presenter.view?.updateParticipantsCount(uiContacts.size)
            presenter.view?.setParticipants(currentUserId, uiContacts)
        }
    }
}
