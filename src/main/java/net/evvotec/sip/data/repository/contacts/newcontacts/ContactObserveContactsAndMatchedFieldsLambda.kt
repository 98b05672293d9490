/*
 * Runs a contact collection through the given ContactMatchSearchPatternTransformingFilter and
 * returns whatever filter yields. The result is typed Any?, so callers must cast it.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactMatchSearchPatternTransformingFilter

internal class ContactObserveContactsAndMatchedFieldsLambda(
    private val filter: ContactMatchSearchPatternTransformingFilter
) : (Collection<Contact>) -> Any?
{
    override fun invoke(contacts: Collection<Contact>): Any? {
        return filter.filter(contacts)
    }
}
