/*
 * Returns a directory contact's phones as a list, or an empty list when the contact has no details
 * or no phones.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

object ActiveDirectoryPhonesSelector : (ActiveDirectoryContact) -> Collection<ActiveDirectoryContact.Phone> {

    override fun invoke(contact: ActiveDirectoryContact) =
        contact.details?.phones?.toList() ?: emptyList()
}
