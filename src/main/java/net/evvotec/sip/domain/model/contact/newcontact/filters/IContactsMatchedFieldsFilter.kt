package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.model.contact.newcontact.Contact

interface IContactsMatchedFieldsFilter {
    /**
     * The result is a concrete ArrayList, so callers can modify it in place.
     */
    fun filter(contacts: Collection<Contact>): ArrayList<Contact>
}
