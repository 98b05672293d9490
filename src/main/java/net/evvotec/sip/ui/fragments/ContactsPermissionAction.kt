/*
 * Permission callback for the dial pad's add-contact button: when granted, it opens the contact
 * editor for the given number, which may be null; when denied, it shows a long toast explaining
 * why contacts access is needed.
 */
package net.evvotec.sip.ui.fragments

import android.app.Activity
import android.widget.Toast
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.ContactEditActivity
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sipdata.utils.BasePermissionsManager

class ContactsPermissionAction(private val fragment: DialPadFragment,
                               private val activity: Activity,
                               private val number: String?) : BasePermissionsManager.PermissionAction {

    override fun onPermissionGranted() {
        fragment.startActivity(ContactEditActivity.createIntent(
                activity,
                number
        ))
    }

    override fun onPermissionDenied() {
        ToastExt.showToastById(
                activity,
                R.string.permission_explanation_contacts,
                Toast.LENGTH_LONG
        )
    }

}
