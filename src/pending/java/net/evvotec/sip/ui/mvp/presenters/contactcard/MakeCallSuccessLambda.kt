/*
 * Maps the contact to a UI contact and takes its preferred phone. If there is one, its number and
 * DTMF are handed to transitions.shareContact. If there is none, the view, cast to
 * IContactCardView, shows the call options for the UI contact.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.ui.mvp.views.IContactCardView

class MakeCallSuccessLambda(private val presenter: ContactCardFragmentPresenter) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        val uiContact = presenter.contactsDataMapper.toUiContact(contact)
        val phone = uiContact.preferredPhone()
        if (phone != null) {
            presenter.transitions.shareContact(phone.number, phone.dtmf)
        } else {
            (presenter.view as IContactCardView).showCallOptions(uiContact)
        }
    }
}
