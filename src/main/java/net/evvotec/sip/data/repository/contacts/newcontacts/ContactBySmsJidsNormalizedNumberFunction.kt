/*
 * Picks a contact phone's normalized number as a nullable string key.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.MobileContact

internal object ContactBySmsJidsNormalizedNumberFunction : (MobileContact.Phone) -> String? {
    override fun invoke(phone: MobileContact.Phone): String? = phone.normalizedNumber
}
