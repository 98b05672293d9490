/*
 * Exposes a contact's phones array as a List in the same order, through asList.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.MobileContact

internal object ContactBySmsJidsContactsFunction : (MobileContact) -> List<MobileContact.Phone> {
    override fun invoke(contact: MobileContact) = contact.phones.asList()
}
