/*
 * Builds one view item from a voicemail and the contact found for it. The contact is converted
 * through the presenter's uiContactsDataMapper, and a blocked flag is computed from the number and
 * the contact type.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.mvp.views.IVoicemailView
import net.evvotec.sipdata.utils.phone.PhoneUtils

internal class VoicemailPresenterMatchContactByPhone3(
    private val voicemail: Voicemail,
    private val presenter: VoicemailPresenter,
    private val withContact: Boolean
) : (Contact) -> IVoicemailView.Item {
    override fun invoke(contact: Contact): IVoicemailView.Item {
        // All three conditions must hold: an anonymous number, withContact true, and a
        // PersonalContact or MobileContact. For example, an anonymous number with withContact
        // false gives false whatever the contact is.
        val isBlocked = PhoneUtils.isAnonymous(voicemail.phoneNumber) &&
                withContact &&
                contact.run { this is PersonalContact || this is MobileContact }
        return IVoicemailView.Item(
            voicemail,
            presenter.uiContactsDataMapper.toUiContact(contact),
            isBlocked
        )
    }
}
