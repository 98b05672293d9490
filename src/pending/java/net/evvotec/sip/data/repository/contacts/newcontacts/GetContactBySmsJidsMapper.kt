/*
 * Maps a contact to a new list copied from its emails; no phone or other field is read.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

internal object GetContactBySmsJidsMapper : (PersonalContact) -> List<String> {

    override fun invoke(contact: PersonalContact): List<String> {
        return contact.emails.toList()
    }
}
