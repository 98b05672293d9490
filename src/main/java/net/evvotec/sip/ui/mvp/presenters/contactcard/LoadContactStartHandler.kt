/*
 * Turns the contact progress indicator on when a contact load is subscribed;
 * ContactCardFragmentPresenterLoadAndShowContact2 turns it off when details arrive.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.disposables.Disposable
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class LoadContactStartHandler(
    val presenter: ContactCardFragmentPresenter
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        (presenter.viewState as IContactCardView).showProgressIndicator(true)
    }
}
