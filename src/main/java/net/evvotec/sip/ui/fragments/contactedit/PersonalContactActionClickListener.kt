/*
 * Handles a click on one row of the personal contact editor, choosing the response by an action
 * code and acting on the row at index.
 */
package net.evvotec.sip.ui.fragments.contactedit

import android.view.View
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact
import net.evvotec.sip.ui.mvp.views.contactedit.IPersonalContactEditView

class PersonalContactActionClickListener(
    private val fragment: PersonalContactEditFragment,
    private val index: Int,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Action 0 removes the email field at index and passes no phone list; every other code
        // opens the phone type chooser for that index.
        when (action) {
            0 -> fragment.presenter.removeField(EditedPersonalContact.DataType.EMAIL, index, null)
            else -> (fragment.presenter.viewState as IPersonalContactEditView).showPhoneTypeChooserDialog(index)
        }
    }
}
