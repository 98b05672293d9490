/*
 * Keeps contacts with at least one phone that SmsSuitablePhonesFilter accepts, choosing the phone
 * predicate by contact class; conference bridges never pass.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import net.evvotec.sip.domain.extensions.hasBlankDetail
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

class ContactHasSmsSuitablePhoneFilter(val smsSuitablePhonesFilter: SmsSuitablePhonesFilter) : IContactsFilter {
    override fun filter(contacts: Collection<Contact>): Collection<Contact> {
        // The when has no else, so it compiles only while these four classes cover every Contact;
        // a new subtype needs a branch here.
        return contacts.filter { contact ->
            when (contact) {
                is ActiveDirectoryContact -> {
                    // The directory predicate depends on this contact's blank-detail state and on
                    // whether it has an extension, so it is built for each contact.
                    val predicate = smsSuitablePhonesFilter.adFilter(
                        contact.hasBlankDetail(),
                        contact.extension != null)
                    val phones = contact.details?.phones
                    // Null details or phones count as no suitable phone.
                    phones?.any(predicate) == true
                }

                is PersonalContact -> {
                    contact.phones.any(SmsSuitablePhonesFilter.personalFilter())
                }

                is MobileContact -> {
                    contact.phones.any(SmsSuitablePhonesFilter.mobileFilter())
                }

                is ConferenceBridgeContact -> {
                    false
                }
            }
        }
    }
}
