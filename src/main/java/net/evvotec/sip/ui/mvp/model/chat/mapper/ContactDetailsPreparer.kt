package net.evvotec.sip.ui.mvp.model.chat.mapper

import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.extensions.emails
import net.evvotec.sip.domain.extensions.phoneNumbers
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

@UserScope
public class ContactDetailsPreparer {
    public fun findMatchingName(contact: Contact, searchString: String): String? {
        val matchedNames = mutableListOf<String>()
        // Personal contacts add their phonetic names rather than plain ones, and conference
        // bridges add no name; a null name becomes "" and is then skipped as blank.
        val firstName = when (contact) {
            is MobileContact -> contact.firstName
            is PersonalContact -> contact.phoneticFirstName
            is ConferenceBridgeContact -> ""
            is ActiveDirectoryContact -> contact.firstName
        } ?: ""
        if (firstName.isNotBlank()) matchedNames.add(firstName)
        val lastName = when (contact) {
            is MobileContact -> contact.lastName
            is PersonalContact -> contact.phoneticLastName
            is ConferenceBridgeContact -> ""
            is ActiveDirectoryContact -> contact.lastName
        } ?: ""
        if (lastName.isNotBlank()) matchedNames.add(lastName)

        matchedNames.addAll(contact.emails)
        matchedNames.addAll(contact.phoneNumbers)

        // Prefer the first detail that contains the search string, otherwise fall back to the first detail
        return matchedNames.firstOrNull { it.contains(searchString, ignoreCase = true) }
            ?: matchedNames.firstOrNull()
    }
}
