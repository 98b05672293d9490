/*
 * Keeps contacts with a non-empty PBX extension or at least one phone number. A missing pbx counts
 * as having no extension.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.model.contact.ContactEntity

class SearchContactsFilter : (List<ContactEntity>) -> List<ContactEntity> {

    override fun invoke(list: List<ContactEntity>) =
        list.filter {
            (!it.pbx?.extension.isNullOrEmpty()) || (it.phoneNumbers.isNotEmpty())
        }
}
