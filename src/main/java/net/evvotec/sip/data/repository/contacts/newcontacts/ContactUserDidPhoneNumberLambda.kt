/*
 * Returns the number of the contact's first PBX phone that PhoneUtils.isValidNumber accepts.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sipdata.utils.phone.PhoneUtils

internal object ContactUserDidPhoneNumberLambda : (ActiveDirectoryContact) -> String
{
    override fun invoke(contact: ActiveDirectoryContact): String {
        return contact.details?.phones?.firstOrNull {
            it.type == ActiveDirectoryContact.Phone.Type.PBX && PhoneUtils.isValidNumber(it.number)
        }?.number ?: ""
    }
}
