/*
 * Passes each contact it is invoked with straight to the interactor's updateContact, so the update
 * can be handed around as a (Contact) -> Unit.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.interactors.contactcard.IContactCardInteractor
import net.evvotec.sip.domain.model.contact.newcontact.Contact

internal class ContactUpdateFunction(private val contactCardInteractor: IContactCardInteractor) : (Contact) -> Unit {
    override fun invoke(contact: Contact) = contactCardInteractor.updateContact(contact)
}
