/*
 * Wraps each call entry in a ContactCallEntry with a null contact, keeping the list order; an
 * empty list maps to an empty list.
 */
package net.evvotec.sip.domain.interactors.main

import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.ContactCallEntry

internal class CallEntriesWithoutContacts : (List<CallEntry>) -> List<ContactCallEntry> {
    override fun invoke(callEntries: List<CallEntry>): List<ContactCallEntry> {
        return callEntries.map { ContactCallEntry(it, null) }
    }
}
