/*
 * After a deletion succeeds, notifies the view that a participant was removed, passing the deleted
 * contact's jid.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.contact.newcontact.Contact

internal class DeleteParticipantRemovedFunction(private val presenter: ChannelPropertiesPresenter) :
    (Contact) -> Unit {
    override fun invoke(deletedParticipant: Contact) {
        presenter.viewState.notifyParticipantRemoved(deletedParticipant.getJid())
    }
}
