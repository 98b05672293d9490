/*
 * Routes clicks on the personal contact edit screen to the presenter by an action code: revealing
 * the optional fields, adding a phone or email field, or asking to confirm deletion.
 */
package net.evvotec.sip.ui.fragments.contactedit

import android.view.View
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact
import net.evvotec.sip.ui.mvp.views.contactedit.IPersonalContactEditView

class PersonalContactEditClickListener(
    private val fragment: PersonalContactEditFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val presenter = fragment.presenter
                // The flag is set before updateView so the refreshed view already includes the
                // optional data, and focus is requested only after that refresh.
                presenter.hasOptionalData = true
                presenter.updateView()
                presenter.viewState.requestOtherFieldFocus()
            }
            1 -> fragment.presenter.addField(EditedPersonalContact.DataType.PHONE)
            2 -> fragment.presenter.addField(EditedPersonalContact.DataType.EMAIL)
            else -> {
                val presenter = fragment.presenter
                val contactUri = presenter.contactUri
                // Without a contact URI, no confirmation is requested and the click does nothing.
                if (contactUri != null) {
                    // The prompt depends on the contact type's ordinal: 1 asks to confirm deleting
                    // a personal contact and 2 a conference bridge, while any other ordinal does
                    // nothing.
                    val i = ContactUri.getContactType(contactUri).ordinal
                    if (i == 1) {
                        (presenter.viewState as IPersonalContactEditView).requestPersonalContactDeletionConfirmation()
                    } else if (i == 2) {
                        (presenter.viewState as IPersonalContactEditView).requestConferenceBridgeDeletionConfirmation()
                    }
                }
            }
        }
    }
}
