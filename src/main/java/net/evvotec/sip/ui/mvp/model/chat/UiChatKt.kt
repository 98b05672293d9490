@file:JvmName("UiChatKt")

package net.evvotec.sip.ui.mvp.model.chat

import net.evvotec.sip.domain.model.contact.newcontact.Contact

/**
 * Create chat name for group chat. Sort contacts by first name and join sorted first names in sorted list
 *
 * @param contacts - collection of contacts
 * @return chat name
 *
 */
fun createChatNameFromContacts(contacts: Collection<Contact>): String {
    // Only each contact's name is used.
    return createChatNameFromParticipantNames(contacts.map { it.displayName })
}

/**
 * Create chat name for group chats. Sort and join real contact name
 */
fun createChatNameFromParticipantNames(participantNames: Collection<String>): String {
    // Blank names are dropped, and only the text before the first space is kept. The results are
    // sorted ignoring case and joined with ", ". For example, " Bob Smith", "alice" and " " give
    // "alice, Bob".
    return participantNames
        .mapNotNull {
            it.trim().takeIf { it.isNotEmpty() }?.let {
                val firstNameEnd = it.indexOf(' ')
                // After trim the name cannot start with a space, so a name without a space is kept
                // whole.
                if (firstNameEnd > 0) {
                    return@let it.substring(0, firstNameEnd)
                }
                return@let it
            }
        }
        .sortedWith { lhs, rhs -> lhs.compareTo(rhs, ignoreCase = true) }
        .joinToString()
}
