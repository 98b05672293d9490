/*
 * Pairs a call entry with a contact, which may be absent (null).
 */
package net.evvotec.sip.domain.model.callhistory

import net.evvotec.sip.domain.model.contact.newcontact.Contact

data class ContactCallEntry(
    val callEntry: CallEntry,
    val contact: Contact?
)
