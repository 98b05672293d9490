/*
 * Turns the hunt group status loading indicator on when a load is subscribed;
 * HuntGroupStatusViewUpdater and HuntGroupStatusErrorHandler turn it off.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.disposables.Disposable
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class HuntGroupStatusStartHandler(
    val presenter: ContactCardFragmentPresenter
) : (Disposable) -> Unit {

    override fun invoke(it: Disposable) {
        (presenter.viewState as IContactCardView).showHuntGroupStatusLoading(true)
    }
}
