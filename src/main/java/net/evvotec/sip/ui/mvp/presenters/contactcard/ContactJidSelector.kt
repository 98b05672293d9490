/*
 * Maps a contact to its jid; only an ActiveDirectoryContact yields one, and that value may itself
 * be null.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

object ContactJidSelector : (Contact) -> String? {
    override fun invoke(contact: Contact): String? {
        // The when has no else branch, so it must cover every Contact subtype; the three kinds
        // with no jid throw IllegalStateException instead of returning null.
        return when (contact) {
            is ActiveDirectoryContact -> contact.jid
            is ConferenceBridgeContact,
            is MobileContact,
            is PersonalContact -> throw IllegalStateException("Contact has not jid")
        }
    }
}
