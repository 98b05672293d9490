/*
 * Picks the sms jid of a contact phone as a string key.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.MobileContact

internal object ContactBySmsJidsSmsJidFunction : (MobileContact.Phone) -> String? {
    override fun invoke(phone: MobileContact.Phone): String = phone.smsJid
}
