package net.evvotec.sip.domain.model.contact.newcontact

/** A contact found by a search, with the fields that matched the search text. */
data class ContactAndMatchedFields(val contact: Contact, val matchedFields: List<Field>) {
    enum class Field { ALL, NAME, PHONETIC_FIRST_NAME, PHONETIC_LAST_NAME, PHONE, EMAIL, COMPANY, DEPARTMENT, JOB, ADDRESS, NOTE }
}
