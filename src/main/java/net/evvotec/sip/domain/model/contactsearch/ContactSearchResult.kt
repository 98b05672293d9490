/*
 * Holds one search's output: the matched contacts with their matched fields, the query as text and
 * as a compiled pattern, and unread counts keyed by JID, empty by default.
 */
package net.evvotec.sip.domain.model.contactsearch

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields
import java.util.regex.Pattern

data class ContactSearchResult(
    val currentUser: ActiveDirectoryContact?,
    val foundContacts: Collection<ContactAndMatchedFields>,
    val searchString: String?,
    val searchPattern: Pattern?,
    val unreadCountersByJid: Map<String, Int> = emptyMap()
)
