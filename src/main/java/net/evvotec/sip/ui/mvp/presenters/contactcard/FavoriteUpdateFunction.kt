/*
 * Callback that passes each contact it receives to the interactor given at construction, through
 * updateContact; any value that call returns is dropped.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.interactors.contactcard.IContactCardInteractor
import net.evvotec.sip.domain.model.contact.newcontact.Contact

class FavoriteUpdateFunction(private val interactor: IContactCardInteractor) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        interactor.updateContact(contact)
    }
}
