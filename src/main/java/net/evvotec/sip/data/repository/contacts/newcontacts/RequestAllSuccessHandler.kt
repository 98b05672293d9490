/*
 * A success callback for a list of contact entities that does nothing.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.model.contact.ContactEntity

class RequestAllSuccessHandler : (List<ContactEntity>) -> Unit {

    override fun invoke(p1: List<ContactEntity>) {
    }
}
