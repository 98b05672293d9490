/*
 * Turns one conference-bridge contact into a one-element list, for callers that expect a
 * list-returning function.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact

internal object SmsJidsContactWrapper : (ConferenceBridgeContact) -> List<ConferenceBridgeContact> {
    override fun invoke(contact: ConferenceBridgeContact): List<ConferenceBridgeContact> = listOf(contact)
}
