/*
 * Finds which named fields the matcher matches for each contact, and returns only the contacts
 * with at least one, each paired with those fields in a ContactAndMatchedFields. Each contact type
 * maps its own properties onto the shared Field keys. collectMatchedFields tests every key instead
 * of stopping at the first hit, so one contact can report NAME, EMAIL and PHONE together. With a
 * null matcher every check is false, so the result is empty, whereas
 * ContactMatchSearchPatternFilter passes contacts through unchanged.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import kotlin.NoWhenBranchMatchedException
import net.evvotec.sip.domain.extensions.getAllPhoneNumbers
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields.Field.ADDRESS
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields.Field.DEPARTMENT
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields.Field.EMAIL
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields.Field.JOB
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields.Field.NAME
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields.Field.NOTE
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields.Field.PHONETIC_FIRST_NAME
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields.Field.PHONETIC_LAST_NAME
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

class ContactMatchSearchPatternTransformingFilter(private val matcher: FieldsMatcher?) :
    IContactsMatchedFieldsFilter {
    override fun filter(contacts: Collection<Contact>): List<ContactAndMatchedFields> {
        // Input order is kept; contacts with no matched field are left out.
        val resultContacts = mutableListOf<ContactAndMatchedFields>()
        contacts.forEach { contact ->
            val fieldsToMatch = mutableListOf<ContactAndMatchedFields.Field>()
            when (contact) {
                is MobileContact -> {

                    // DEPARTMENT uses department when it is non-null and matched, otherwise
                    // secondaryDepartment, so either can report it: with department Sales,
                    // secondaryDepartment Support and a case-insensitive search string sup, Sales
                    // fails and Support is tested.
                    fieldsToMatch.addAll(
                        collectMatchedFields(
                            mapOf(
                                NAME to contact.displayName,
                                PHONETIC_FIRST_NAME to contact.phoneticFirstName,
                                PHONETIC_LAST_NAME to contact.phoneticLastName,
                                ADDRESS to contact.address,
                                DEPARTMENT to (contact.department?.takeIf { matcher?.matchesField(it) == true }
                                    ?: contact.secondaryDepartment),
                                JOB to contact.job
                            ),
                            mapOf(EMAIL to contact.emails.map { it.address }),
                            contact.phones.map { it.number }
                        )
                    )
                }
                is PersonalContact -> {
                    // Company is reported under DEPARTMENT, jobPosition under JOB and notes under
                    // NOTE.
                    fieldsToMatch.addAll(
                        collectMatchedFields(
                            mapOf(
                                NAME to contact.displayName,
                                PHONETIC_FIRST_NAME to contact.phoneticFirstName,
                                PHONETIC_LAST_NAME to contact.phoneticLastName,
                                ADDRESS to contact.address,
                                DEPARTMENT to contact.company,
                                JOB to contact.jobPosition,
                                NOTE to contact.notes
                            ),
                            mapOf(EMAIL to contact.emails.map { it.address }),
                            contact.phones.map { it.number }
                        )
                    )
                }
                is ActiveDirectoryContact -> {
                    // Email is a single nullable value here, so it sits in the text map and no
                    // list map is passed; missing details give null values, and matchesField
                    // decides what they do.
                    fieldsToMatch.addAll(
                        collectMatchedFields(
                            mapOf(
                                NAME to contact.displayName,
                                PHONETIC_FIRST_NAME to contact.phoneticFirstName,
                                PHONETIC_LAST_NAME to contact.phoneticLastName,
                                ADDRESS to contact.details?.officeLocation,
                                DEPARTMENT to contact.details?.department,
                                EMAIL to contact.details?.email,
                                JOB to contact.details?.title
                            ),
                            phones = contact.getAllPhoneNumbers(),
                        )
                    )
                }
                is ConferenceBridgeContact -> {
                    // Only the display name and the bridge number are tested.
                    fieldsToMatch.addAll(
                        collectMatchedFields(
                            mapOf(
                                NAME to contact.displayName
                            ),
                            phones = listOf(contact.number),
                        )
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // A contact is added only when some field matched, so empty match lists never appear
            // in the result.
            if (fieldsToMatch.isNotEmpty()) {
                resultContacts.add(
                    ContactAndMatchedFields(contact, fieldsToMatch)
                )
            }
        }
        return resultContacts
    }

    /**
     * Tests each single-value field, then each list field, then the phones, and returns the
     * matched keys in that order. mapOf keeps insertion order, so NAME comes before JOB, and PHONE
     * is always last when present. Each key is added once per map it appears in; for the callers
     * in this class no key appears in both maps.
     */
    fun collectMatchedFields(
        fields: Map<ContactAndMatchedFields.Field, String?>,
        listFields: Map<ContactAndMatchedFields.Field, List<String>>? = null,
        phones: List<String>
    ): MutableList<ContactAndMatchedFields.Field> {
        val result = mutableListOf<ContactAndMatchedFields.Field>()
        fields.forEach { // phonetic are checked here as well
            if (matcher?.matchesField(it.value) == true) result.add(it.key)
        }
        listFields?.forEach {
            // A list field counts as matched when any one of its values matches.
            if (matcher?.matchesAnyField(it.value) == true) result.add(it.key)
        }
        // PHONE is added once however many numbers match.
        if (matcher?.matchesAnyNumber(phones) == true) result.add(ContactAndMatchedFields.Field.PHONE)
        return result
    }
}
