package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields

interface IContactsMatchedFieldsFilter {
    /** The matching contacts, each with the fields that matched. */
    fun filter(contacts: Collection<Contact>): List<ContactAndMatchedFields>
}
