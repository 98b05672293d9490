/*
 * Maps a phone string to a stream of contact, presence and flag triples, and handles an anonymous
 * caller without a lookup.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.Observable
import io.reactivex.ObservableSource
import net.evvotec.sip.domain.model.contact.ContactDetails
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sipdata.utils.TextUtil

internal class ContactCardFragmentPresenterGetContactAndPresenceByPhone1(
    val presenter: ContactCardFragmentPresenter
) : (String) -> ObservableSource<Triple<ContactDetails?, Presence?, Boolean?>> {

    override fun invoke(phone: String): ObservableSource<Triple<ContactDetails?, Presence?, Boolean?>> {
        // A phone equal to "anonymous" skips the interactor and emits one triple of null contact,
        // null presence and false; any other value goes to getContactAndPresenceByPhone.
        return if (TextUtil.areEqual(phone, "anonymous")) {
            Observable.just(Triple(null, null, false))
        } else {
            presenter.contactCardInteractor.getContactAndPresenceByPhone(phone)
        }
    }
}
