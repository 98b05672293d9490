/*
 * Keeps the contacts whose text fields, email addresses or phone numbers are matched by the given
 * matcher, dropping the rest and keeping input order. Each contact type is turned into its own
 * list of nullable text fields and checked with matchesAnyField. Its numbers are checked with
 * matchesAnyNumber only if no text field matched, so numbers are never examined for a contact that
 * already matched by text. A contact type outside the four handled ones makes the whole call
 * throw.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact

class ContactMatchSearchPatternFilter(matcher: FieldsSearchStringMatcher?) :
    IContactsFilter {
    /**
     * Stored as the base type, so only matchesAnyField and matchesAnyNumber are used here.
     */
    private val matcher: FieldsMatcher? = matcher

    override fun filter(contacts: Collection<Contact>): Collection<Contact> {
        // Without a matcher the contacts are passed through unchanged
        if (matcher == null) return contacts

        // A new list is returned whenever a matcher is set, even if every contact matches.
        val resultContacts = ArrayList<Contact>()
        for (contact in contacts) {
            var matches: Boolean
            when (contact) {
                is MobileContact -> {
                    val contactFields = listOf(
                        contact.displayName,
                        contact.phoneticFirstName,
                        contact.phoneticLastName,
                        contact.address,
                        contact.department, contact.job,
                        contact.secondaryDepartment
                    )
                    // Email addresses are matched as text fields, in the same call as the name
                    // fields.
                    matches = matcher.matchesAnyField(contactFields + contact.emails.map { it.address })
                    if (!matches) {
                        matches = matcher.matchesAnyNumber(contact.phones.map { it.number })
                    }
                }
                is PersonalContact -> {
                    val contactFields = listOf(
                        contact.displayName,
                        contact.phoneticFirstName,
                        contact.phoneticLastName,
                        contact.address,
                        contact.company,
                        contact.jobPosition,
                        contact.notes
                    )

                    matches = matcher.matchesAnyField(contactFields + contact.emails.map { it.address})
                    if (!matches) {
                        matches = matcher.matchesAnyNumber(contact.phones.map { it.number })
                    }
                }
                is ActiveDirectoryContact -> {
                    // When details is null these three entries are null, and matchesAnyField
                    // passes them to matchesField to decide.
                    val contactFields = listOf(
                        contact.displayName,
                        contact.phoneticFirstName,
                        contact.phoneticLastName,
                        contact.details?.department,
                        contact.details?.email,
                        contact.details?.title
                    )

                    matches = matcher.matchesAnyField(contactFields)
                    if (!matches) {
                        val contactNumbers =
                            contact.details?.phones?.map { it.number } ?: listOf()

                        // The extension, if present, is checked ahead of the detail numbers; with
                        // no details and extension 1234 the only number checked is 1234.
                        val withExtension = contact.extension?.value?.let {
                            listOf(it) + contactNumbers
                        } ?: contactNumbers
                        matches = matcher.matchesAnyNumber(withExtension)
                    }
                }
                is ConferenceBridgeContact -> {
                    // Conference bridges are matched only by display name and their single number.
                    val contactFields = listOf(contact.displayName)
                    matches = matcher.matchesAnyField(contactFields)
                    if (!matches) {
                        matches = matcher.matchesAnyNumber(listOf(contact.number))
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }

            if (matches) {
                resultContacts.add(contact)
            }
        }
        return resultContacts
    }
}
