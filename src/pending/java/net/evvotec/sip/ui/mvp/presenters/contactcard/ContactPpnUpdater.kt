/*
 * Sets a preferred number on a contact that has none by passing ppnValue and a chosen number to
 * the presenter's applyPPN. It first decides, per contact type, whether a preferred number already
 * exists. If none does and the contact has phone numbers, it uses the extension number for an
 * Active Directory contact that has an extension, and otherwise the first phone number.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import android.net.Uri
import net.evvotec.sip.domain.extensions.ContactExtensions
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

internal class ContactPpnUpdater(private val contactCardFragmentPresenter: ContactCardFragmentPresenter, private val ppnValue: Uri) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        // A contact that already has a preferred number (or an enabled extension) is left as it is
        val z = when (contact) {
            is ActiveDirectoryContact ->
                contact.details?.phones?.any { it.isPreferred } == true || contact.extension?.isEnabled == true
            is MobileContact -> contact.phones.any { it.isPreferred }
            is PersonalContact -> contact.phones.any { it.isPreferred }
            is ConferenceBridgeContact -> true
            else -> throw NoWhenBranchMatchedException()
        }
        // The non-empty check also keeps first() below from throwing. Example: an Active Directory
        // contact with no preferred phone and a disabled extension gets z false and uses that
        // extension's number.
        if (!z && ContactExtensions.getPhoneNumbers(contact).isNotEmpty()) {
            // Active Directory contacts prefer their extension number, others take their first phone number
            val extension = if (contact is ActiveDirectoryContact) contact.extension else null
            val it4 = if (extension != null) {
                extension.number
            } else {
                ContactExtensions.getPhoneNumbers(contact).first()
            }
            contactCardFragmentPresenter.applyPPN(ppnValue, it4)
        }
    }
}
