/*
 * Maps each domain contact to a UI channel contact with the presenter's mapper, keeping iteration
 * order. An empty collection gives an empty list.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact

internal class CompanySmsGroupContactsFunction(
    private val presenter: ChannelPropertiesPresenter
) : (Collection<Contact>) -> List<UiChannelContact> {
    override fun invoke(contacts: Collection<Contact>): List<UiChannelContact> {
        return contacts.map { contact ->
            presenter.contactMapper.toUiChannelContact(contact)
        }
    }
}
