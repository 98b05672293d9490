/*
 * Returns a phone's type, which may be null, as a shared selector function.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

object PhoneTypeSelector : (ActiveDirectoryContact.Phone) -> String? {

    override fun invoke(phone: ActiveDirectoryContact.Phone) =
        phone.type
}
